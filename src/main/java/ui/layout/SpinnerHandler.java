package ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Spinner;

import app.lanrato.view.TclSpinner;
import app.ui.layout.BaseWidget;
import app.ui.layout.SpinnerAttrs;

/**
 * An adapter class for binding spinner elements to the
 * Android framework.
 */
public final class SpinnerHandler extends AdapterViewBinder
{
	/**
	 * Create an android spinner for the specified Cade widget.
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
		TclSpinner spinner = new TclSpinner((Context) activity);

		spinner.setId(id);

		// Left, top and bottom padding are halved. Right padding keeps its default.
		spinner.setPadding(
			spinner.getPaddingLeft() / 2,
			spinner.getPaddingTop() / 2,
			spinner.getPaddingRight(),
			spinner.getPaddingBottom() / 2);

		// itemTextSize is set only for a positive heightSpec. It is 16sp in pixels, scaled down by
		// heightSpec divided by the background height when that ratio is below 1. For example, 30
		// against a 60px background gives half of 16sp.
		if (attrs.heightSpec > 0)
		{
			Drawable background = spinner.getBackground();

			int bgHeight = background.getIntrinsicHeight();

			float ratio;

			ratio = (float) attrs.heightSpec / bgHeight;

			spinner.itemTextSize = BaseWidget.spToPx(16);

			if (ratio < 1)
			{
				spinner.itemTextSize = ratio * spinner.itemTextSize;
			}
		}

		return spinner;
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

		Spinner nview = (Spinner) attrs.getTag();

		SpinnerAttrs cview = (SpinnerAttrs) attrs;

		if (cview.prompt != null)
		{
			// A null prompt leaves the spinner's default.
			nview.setPrompt(cview.prompt);
		}
	}
}
