package app.lanrato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * ViewPager holding its page count, set by the layout or the script, which its adapter reports.
 */
public final class PagerView extends ViewPager {

	private int pageCount;
	
	public PagerView(Context context) {
		super(context);
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
