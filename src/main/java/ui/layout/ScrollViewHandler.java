package ui.layout;

import android.content.Context;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.TclScrollView;
import app.ui.layout.BaseWidget;
import app.ui.layout.ScrollViewAttrs;

/**
 * An adapter class for binding scroll view elements to the
 * Android framework.
 */
public final class ScrollViewHandler extends BaseViewBinder
{
	/**
	 * Create an android scroll view for the specified Cade widget.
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
		TclScrollView group = new TclScrollView((Context) activity);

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

		TclScrollView nview = (TclScrollView) attrs.getTag();

		ScrollViewAttrs cview = (ScrollViewAttrs) attrs;

		// scrollbarVisibility must be non-null, because each branch below calls equals on it.
		nview.setVerticalScrollBarEnabled(cview.scrollbarEnabled);

		// the visibility setting overrides the enabled flag

		if (cview.scrollbarVisibility.equals("hidden"))
		{
			nview.setVerticalScrollBarEnabled(false);
		}
		else if (cview.scrollbarVisibility.equals("visible"))
		{
			nview.setVerticalScrollBarEnabled(true);

			// "visible" also stops the bar from fading out, so it stays on screen.
			nview.setScrollbarFadingEnabled(false);
		}
		else if (cview.scrollbarVisibility.equals("auto")
			&& cview.scrollbarEnabled == true)
		{
			// "auto" enables the bar only when scrollbarEnabled is already true. Any other value
			// leaves the setting made above.
			nview.setVerticalScrollBarEnabled(true);
		}

		// fire changes

		if (cview.hasScrollListener)
		{
			nview.setScrollListener((BaseRuntimeActivity) activity);
		}
	}
}
