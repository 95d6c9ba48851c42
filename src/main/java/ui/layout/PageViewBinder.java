/*
 * Builds a PagerView peer. On bind it sets the pager's page count from the widget's pages value.
 * When the widget's onPageSelect flag is true, each page selection calls the activity's
 * onPageSelect script with the pager, the widget's viewId and the selected position.
 */
package ui.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.lanrato.view.PagerView;
import app.ui.layout.BaseWidget;
import app.ui.layout.PageView;
import cade.android.BaseRuntimeActivity;

public final class PageViewBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object parent, int viewId, BaseWidget layoutAttr) {
        // The parent argument is the render context and must be a Context.
        View view = new PagerView((Context) parent);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        // After the common binding, the widget's pages value is passed to the pager as its page
        // count.
        super.onBind(host, layoutAttr);
        ((PagerView)layoutAttr.getTag()).setPageCount(((PageView)layoutAttr).pages);
        if (((PageView) layoutAttr).onPageSelect) {
            // These values are captured as finals so the anonymous listener can still reach them
            // after onBind returns.
            final PagerView pager = (PagerView) layoutAttr.getTag();
            final BaseRuntimeActivity activity = (BaseRuntimeActivity) host;
            // viewId is read only once, at bind time, so a later change to the widget's viewId
            // does not reach the listener.
            final String name = layoutAttr.viewId;
            pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // position is the zero-based index of the newly selected page. For example, a
                    // swipe from the first to the second page passes 1.
                    activity.invokeScript("onPageSelect", pager, name, position);
                }
            });
        }
    }
}
