/*
 * Creates an indeterminate ProgressBar node, which spins instead of showing an amount; binding is
 * inherited unchanged from the base binder.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.layout.BaseWidget;

public final class CircularProgressBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new ProgressBar((Context) inflater);
        ((ProgressBar)view).setIndeterminate(true);
        view.setId(viewId);
        return view;
    }
}
