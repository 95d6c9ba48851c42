/*
 * Creates a HorizontalScrollView node and, after the common view binding, shows or hides its
 * horizontal scroll bar from the widget's flag.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.layout.BaseWidget;
import app.ui.layout.HorizontalScrollWidget;

public final class HorizontalScrollBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View host = new HorizontalScrollView((Context) inflater);
        host.setId(viewId);
        return host;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        HorizontalScrollView scrollView = (HorizontalScrollView) layoutAttr.getTag();
        HorizontalScrollWidget scrollAttrs = (HorizontalScrollWidget)layoutAttr;
        // This is applied on every bind, unlike most attributes, so a false flag always hides the
        // bar.
        scrollView.setHorizontalScrollBarEnabled(scrollAttrs.scrollbarEnabled);
    }
}
