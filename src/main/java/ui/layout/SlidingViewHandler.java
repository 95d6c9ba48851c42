/*
 * Creates a MainController and initialises it as the peer of a sliding-view widget. It then binds
 * through the common binding inherited via LinearLayoutBinder, whose CadeLayout creation is
 * overridden here. Last, it registers the activity as the open listener, the close listener, or
 * both, according to the widget's two flags.
 */
package ui.layout;

import android.content.Context;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.MainController;
import app.ui.layout.BaseWidget;
import app.ui.layout.SlidingViewAttrs;

/**
 * An adapter class for binding sliding view elements to the
 * Android framework.
 */
public final class SlidingViewHandler extends LinearLayoutBinder
{
	/**
	 * Create the sliding view for the specified Cade widget.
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
		// attrs must be a SlidingViewAttrs. Creating the node also resets its value to 0.
		MainController group = new MainController((Context) activity);

		// initialize runs on the new controller before it gets its id and before it is returned to
		// the engine.
		group.initialize();

		group.setId(id);

		((SlidingViewAttrs) attrs).setData(new Integer(0));

		return group;
	}

	@Override
	public final void onBind(
		final Object activity,
		final BaseWidget attrs)
	{
		// The super call goes through LinearLayoutBinder, which does not override onBind, to the
		// common BaseViewBinder binding.
		super.onBind(activity, attrs);

		// The widget's tag holds the MainController that createNode returned.
		MainController nview = (MainController) attrs.getTag();

		SlidingViewAttrs cview = (SlidingViewAttrs) attrs;

		if (cview.hasSliderOpenedListener)
		{
			// The activity must be a BaseRuntimeActivity, which implements both slider listeners.
			nview.setOpenListener((BaseRuntimeActivity) activity);
		}

		// Each flag is checked on its own, so neither, either or both listeners may be set.
		if (cview.hasSliderClosedListener)
		{
			nview.setCloseListener(
				(BaseRuntimeActivity) activity);
		}
	}
}
