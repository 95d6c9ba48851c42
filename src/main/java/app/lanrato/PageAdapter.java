/*
 * Feeds a PagerView with pages built on demand. For each position the script callback names a
 * layout and the activity builds it. The page view is then tagged, reported back to the callback,
 * added to the pager and laid out at the container's size. The page count is read from the
 * PagerView itself, so changing it there changes what the pager asks for.
 */
package app.lanrato;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.PagerView;
import app.ui.core.Bounds;
import app.ui.core.KeyVerifier;
import app.ui.core.NamedView;

public final class PageAdapter extends PagerAdapter
{
	protected BaseRuntimeActivity activity;
	protected PagerView pageView;
	protected NativeBridge listener;
	
	public PageAdapter(BaseRuntimeActivity activity, PagerView pageView, NativeBridge listener)
	{
		this.activity = activity;
		this.pageView = pageView;
		this.listener = listener;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager)container).removeView((View)object);
	}
	
	@Override
	public final int getCount()
	{
		// The page count is the value stored on the PagerView through setPageCount, not the number
		// of children.
		return this.pageView.getPageCount();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// get laid view name
		final String layoutName = this.listener.callNative("getViewNameOfPageLoad", Integer.valueOf(position));
		
		//
		final ViewGroup.LayoutParams containerParams = container.getLayoutParams();
		// Pages are requested at wrap-content size; the explicit layout below then applies the
		// container's width and height.
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		NamedView pageLayout = this.activity.createPage(layoutName, pageParams);
		View page = (View)pageLayout.getTag();
		if (page == null)
		{
			page = null;
		}
		else
		{
			// The page view carries its layout name as its tag, and the callback receives the page
			// only after that tag is set.
			page.setTag(layoutName);
			
			// after recalc position
			this.listener.callNative("setPageOfPageLoad", page, Integer.valueOf(position));
			
			((ViewPager)container).addView(page);
			
			final Bounds bounds = new Bounds();
			bounds.left = 0;
			bounds.top = 0;
			bounds.width = containerParams.width;
			bounds.height = containerParams.height;
			// layout and measure both take the container's layout-params width and height as
			// given; those bounds then go with the built layout to KeyVerifier.attachNode.
			page.layout(0, 0, bounds.width, bounds.height);
			page.measure(bounds.width, bounds.height);
			
			KeyVerifier.attachNode(pageLayout, bounds);
		}		
		
		return page;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself, so identity is the match rule.
		return (view == object);
	}
}
