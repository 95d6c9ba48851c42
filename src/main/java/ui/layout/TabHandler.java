/*
 * Builds a TabItem for a tab widget. On bind, it sets the item's title and text colour from the
 * widget when these are non-null. It extends NodeBuilder directly rather than BaseViewBinder, so
 * super.onBind is NodeBuilder's empty method and createNode gives the item no id.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.lanrato.view.TabItem;
import mww.cade.render.NodeBuilder;
import app.ui.layout.BaseWidget;
import app.ui.layout.TabAttrs;

/**
 * An adapter class for binding tab item elements to the
 * Android framework.
 */
public final class TabHandler extends NodeBuilder
{
	/**
	 * Build a tab item for the specified Cade widget.
	 * 
	 * @param activity the current activity.
	 * @param id the view id.
	 * @param attrs the original widget.
	 * @return the created item.
	 */
	@Override
	public final Object createNode(
		final Object activity,
		int id,
		final BaseWidget attrs)
	{
		// The render context must be a Context. The id argument is not applied to the item.
		return new TabItem((Context) activity);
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
		// NodeBuilder.onBind has an empty body, so this call sets nothing on the item.
		super.onBind(activity, attrs);

		// The TabItem is read from the tag of the view held as the widget's tag, not from the
		// widget's tag itself.
		TabItem tabItem = (TabItem) ((View)attrs.getTag()).getTag();

		// The cast needs the widget to be a TabAttrs, or ClassCastException is thrown.
		TabAttrs cview = (TabAttrs) attrs;

		// A null text skips the call and leaves the item's title as it was.
		if (cview.text != null)
		{
			tabItem.setTitle(cview.text);
		}

		if (cview.textColor != null)
		{
			// Color.parseColor throws IllegalArgumentException for an unrecognised color string.
			tabItem.setTextColor(Color.parseColor(cview.textColor));
		}
	}
}
