package ui.layout;

import android.content.Context;
import android.view.View;

import app.lanrato.view.PagerView;
import app.ui.layout.BaseWidget;
import app.ui.layout.PageView;

public final class LanratoWidgetBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object parent, int viewId, BaseWidget layoutAttr) {
        View view = new PagerView((Context) parent);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        // After the common binding, the widget's pages value is passed to the pager as its page
        // index.
        super.onBind(host, layoutAttr);
        ((PagerView)layoutAttr.getTag()).setPageIndex(((PageView)layoutAttr).pages);
    }
}
