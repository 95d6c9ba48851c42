package ui.layout;

import android.content.Context;
import android.widget.RadioButton;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.RadioButton2;

/**
 * An adapter class for RadioButton elements.
 */
public final class RadioButtonHandler extends TextViewHandler
{
	/**
	 * Create an android radio button for the specified Cade widget.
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
		RadioButton button = new RadioButton((Context) activity);
		button.setId(id);
		return button;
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
		// super.onBind casts attrs to TextViewAttrs, so the widget here must be one as well as a
		// RadioButton2.
		super.onBind(activity, attrs);

		RadioButton nview = (RadioButton) attrs.getTag();

		RadioButton2 cview = (RadioButton2) attrs;

		nview.setChecked(cview.checked);

		if (cview.onCheckedChanged)
		{
			// The activity becomes the listener only when the widget requests it. The activity
			// must be a BaseRuntimeActivity, or the cast throws.
			nview.setOnCheckedChangeListener((BaseRuntimeActivity) activity);
		}
	}
}
