package ui.layout;

import android.content.Context;
import android.widget.TimePicker;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.TimePickerAttrs;

/**
 * An adapter class for binding time picker elements to the
 * Android framework.
 */
public final class TimePickerHandler extends BaseViewBinder
{
	/**
	 * Create an android time picker for the specified Cade widget.
	 * 
	 * @param activity the current activity.
	 * @param id the view id.
	 * @param attrs the original widget.
	 * @return an android view.
	 */
	@Override
	public final Object createNode(
		final Object activity,
		int id,
		final BaseWidget attrs)
	{
		TimePicker timePicker = new TimePicker((Context) activity);

		timePicker.setId(id);

		return timePicker;
	}

	/**
	 * Bind specified widget to its view.
	 * 
	 * @param activity the current activity.
	 * @param attrs the original widget.
	 */
	@Override
	public final void onBind(
		final Object activity,
		final BaseWidget attrs)
	{
		super.onBind(activity, attrs);

		TimePicker nview = (TimePicker) attrs.getTag();

		TimePickerAttrs cview = (TimePickerAttrs) attrs;

		if (cview.hasTimeChangedListener)
		{
			// The activity becomes the time-changed listener only when the widget requests it. It
			// must be a BaseRuntimeActivity.
			nview.setOnTimeChangedListener((BaseRuntimeActivity) activity);
		}
	}
}
