package app.lanrato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * ViewPager holding a caller-set page index, separate from its current item.
 */
public final class PagerView extends ViewPager {

	private int pageIndex;
	
	public PagerView(Context context) {
		super(context);
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

}
