/*
 * Creates a TabBarManager and returns its tab host view as the node, with the manager kept on that
 * view. After the common binding, onBind reaches the manager through the widget's tag. It copies
 * the widget's tab colours, text colours and text size onto the manager, and sets the activity as
 * tab change listener when the widget asks for it.
 */
package ui.layout;

import android.content.Context;
import android.view.View;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.TabBarManager;
import app.ui.layout.BaseWidget;
import app.ui.layout.TabHostAttrs;

/**
 * An adapter class for binding tab host elements to the
 * Android framework.
 */
public final class TabViewHandler extends BaseViewBinder
{
	/**
	 * Create an android tabhost for the specified Cade widget. The returned
	 * view carries its {@link TabBarManager} as tag.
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
		// The manager is built from the render context, which must be a Context.
		TabBarManager holder = new TabBarManager((Context)activity);

		View view = holder.getTabHost();
		
		// Stores the holder as the view tag so that onBind can get it back from the view.
		view.setTag(holder);
		view.setId(id);
		
		return view;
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

		// This takes two hops: the widget tag must be the tab host View, and that view's tag must
		// be the TabBarManager, or a cast fails.
		TabBarManager holder = (TabBarManager)((View)attrs.getTag()).getTag();

		TabHostAttrs cview = (TabHostAttrs)attrs;
		
		// Values are copied at bind time. Reassigning the widget fields later does not update the
		// holder.
		holder.tabColor = cview.tabColor;
		holder.selectedTabColor = cview.selectedTabColor;
		// The field names differ on the two sides: tabTextColor goes to textColor and
		// selectedTabTextColor goes to selectedTextColor.
		holder.textColor = cview.tabTextColor;
		holder.selectedTextColor = cview.selectedTabTextColor;
		holder.textSize = cview.textSize;

		// The activity must be a BaseRuntimeActivity for this cast. Without the flag, no tab
		// change listener is set here.
		if (cview.hasTabChangedListener)
			holder.setTabChangeListener(((BaseRuntimeActivity)activity));
	}
}
