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

/**
 * Pager adapter whose pages are built by layout name through the script callbacks
 * "getViewNameOfPageLoad" and "setPageOfPageLoad".
 */
public final class PageAdapter extends PagerAdapter
{
	protected BaseRuntimeActivity activity;
	protected PagerView pageView;
	protected NativeBridge listener;
	
	public PageAdapter(BaseRuntimeActivity a, PagerView pv, NativeBridge v_listener)
	{
		this.activity = a;
		this.pageView = pv;
		this.listener = v_listener;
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
		final ViewGroup.LayoutParams vmWidthAndHeight = container.getLayoutParams();
		// The page is created as wrap-content and then laid out below to the container's size.
		RelativeLayout.LayoutParams paramCore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		NamedView vmPageLayout = this.activity.createPage(layoutName, paramCore);
		View vmView = (View)vmPageLayout.getTag();
		// If the created page has no view in its tag, nothing is added and null is returned.
		if (vmView == null)
		{
			vmView = null;
		}
		else
		{
			// The page view is tagged with its layout name before the script callback sees it.
			vmView.setTag(layoutName);
			
			// after recalc position
			this.listener.callNative("setPageOfPageLoad", vmView, Integer.valueOf(position));
			
			((ViewPager)container).addView(vmView);
			
			final Bounds vmPageRefs = new Bounds();
			vmPageRefs.base = 0;
			vmPageRefs.baseAlt = 0;
			// Bounds start at 0,0 and span the container's layout-param width and height.
			vmPageRefs.offset = vmWidthAndHeight.width;
			vmPageRefs.offsetAlt = vmWidthAndHeight.height;
			vmView.layout(0, 0, vmPageRefs.offset, vmPageRefs.offsetAlt);
			vmView.measure(vmPageRefs.offset, vmPageRefs.offsetAlt);
			
			KeyVerifier.attachNode(vmPageLayout, vmPageRefs);
		}		
		
		return vmView;
	}
	
	@Override
	public final boolean isViewFromObject(View v_v0, Object v_v1)
	{
		// instantiateItem returns the page view itself, so identity marks the page.
		return (v_v0 == v_v1);
	}
}
