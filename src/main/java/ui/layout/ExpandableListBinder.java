/*
 * Creates an ExpandableListView and, after the adapter-view binding inherited from
 * AdapterViewBinder, sends group and child events to one shared ExpandableEventHandler built
 * around the list. The handler is created only when an event flag or grouped style needs it, then
 * list display options are applied.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import cade.android.ExpandableEventHandler;
import app.ui.layout.BaseWidget;
import app.ui.layout.ExpandableListWidget;

public final class ExpandableListBinder extends AdapterViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new ExpandableListView((Context) inflater);
        ((ExpandableListView)view).setCacheColorHint(0);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        ExpandableListView ev = (ExpandableListView) layoutAttr.getTag();
        ExpandableListWidget expandableAttrs = (ExpandableListWidget)layoutAttr;
        ExpandableEventHandler expHandler = null;
        if (expandableAttrs.onGroupClickedEnabled || expandableAttrs.onGroupExpandedEnabled ||
                expandableAttrs.onGroupCollapsedEnabled || expandableAttrs.onChildClickedEnabled) {
            expHandler = new ExpandableEventHandler(ev);
        }
        if (expandableAttrs.onGroupClickedEnabled) {
            ev.setOnGroupClickListener(expHandler);
        }
        if (expandableAttrs.onGroupExpandedEnabled) {
            ev.setOnGroupExpandListener(expHandler);
        }
        if (expandableAttrs.onGroupCollapsedEnabled) {
            ev.setOnGroupCollapseListener(expHandler);
        }
        if (expandableAttrs.onChildClickedEnabled) {
            ev.setOnChildClickListener(expHandler);
        }
        // Grouped style installs the handler as collapse listener even when collapse events were
        // not requested, reusing the handler made above if there is one.
        if (expandableAttrs.groupedStyle) {
            if (expHandler == null) {
                expHandler = new ExpandableEventHandler(ev);
            }
            ev.setOnGroupCollapseListener(expHandler);
        }
        ev.setStackFromBottom(expandableAttrs.stackFromBottom);
        // Dividers keep the platform default unless disabled; null removes them.
        if (!expandableAttrs.dividerEnable) {
            ev.setDivider(null);
        }
        ev.setVerticalScrollBarEnabled(expandableAttrs.scrollbarEnable);
    }
}
