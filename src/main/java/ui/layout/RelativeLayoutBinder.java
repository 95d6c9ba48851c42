/*
 * Returns a CadeLayout, set up with the node id, as the peer for its widget type. BaseViewBinder
 * does the attribute binding.
 */
package ui.layout;

import android.content.Context;

import app.ui.layout.BaseWidget;

/**
 * An adapter class for binding {@link CadeLayout} elements to the
 * Android framework.
 */
public final class RelativeLayoutBinder extends BaseViewBinder
{
	/**
	 * Create a {@link CadeLayout} for the specified Cade widget.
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
		// Children of this view are positioned by the left and top of their CadeLayoutParams.
		CadeLayout group = new CadeLayout((Context) activity);

		// Giving the view the engine's node id lets it be looked up later by that id.
		group.setId(id);

		return group;
	}
}
