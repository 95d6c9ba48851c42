package ui.layout;

import android.content.Context;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.RadioGroup2;

/**
 * An adapter class for RadioGroup elements.
 */
public final class RadioGroupHandler extends LinearLayoutBinder
{
	/**
	 * Create an android radio group for the specified Cade widget.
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
		android.widget.RadioGroup group = new android.widget.RadioGroup((Context) activity);

		group.setId(id);

		return group;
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

		android.widget.RadioGroup nview = (android.widget.RadioGroup) attrs.getTag();

		RadioGroup2 cview = (RadioGroup2) attrs;

		// Passed to LinearLayout.setOrientation, so orientation must be HORIZONTAL (0) or VERTICAL
		// (1).
		nview.setOrientation(cview.orientation);

		if (cview.onRadioGroupCheckedChanged)
		{
			// The same activity receives checked-change events from every group that requests
			// them. It must be a BaseRuntimeActivity.
			nview.setOnCheckedChangeListener((BaseRuntimeActivity) activity);
		}
	}
}
