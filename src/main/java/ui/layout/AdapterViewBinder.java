/*
 * Attaches item click, selection and long-press callbacks of an adapter-backed view to the host
 * activity, each only when its flag on the AdapterWidget is set, after the base binder's common
 * setup.
 */
package ui.layout;

import android.widget.AdapterView;
import android.widget.Spinner;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.AdapterWidget;
import app.ui.layout.BaseWidget;

public class AdapterViewBinder extends BaseViewBinder {

    @Override
    public Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        return null;
    }

    @Override
    public void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        AdapterView<?> view = (AdapterView<?>) layoutAttr.getTag();
        AdapterWidget baseAttrs = (AdapterWidget)layoutAttr;
        // Spinner is skipped because Android's Spinner throws when it is given an item click
        // listener.
        if (baseAttrs.onItemClickEnabled && !(view instanceof Spinner)) {
            view.setOnItemClickListener((BaseRuntimeActivity)host);
        }
        if (baseAttrs.onItemSelectedEnabled) {
            view.setOnItemSelectedListener((BaseRuntimeActivity)host);
        }
        if (baseAttrs.onItemExtraActionEnabled) {
            view.setOnItemLongClickListener((BaseRuntimeActivity)host);
        }
    }
}
