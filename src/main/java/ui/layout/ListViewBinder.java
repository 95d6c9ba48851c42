/*
 * Creates a ListView node and, after the adapter-view binding, applies stack-from-bottom, divider
 * and vertical scroll bar settings from the widget.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import app.ui.layout.BaseWidget;
import app.ui.layout.ListView2;

public final class ListViewBinder extends AdapterViewBinder {
	
	@Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new ListView((Context) inflater);
        ((ListView)view).setCacheColorHint(0);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        ListView listView = (ListView) layoutAttr.getTag();
        ListView2 listAttrs = (ListView2)layoutAttr;
        listView.setStackFromBottom(listAttrs.stackFromBottom);
        // Null removes dividers; otherwise the default divider stays.
        if (!listAttrs.dividerEnabled) {
        	listView.setDivider(null);
        }
        listView.setVerticalScrollBarEnabled(listAttrs.scrollbarEnabled);
    }
}
