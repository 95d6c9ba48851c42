/*
 * Creates a TclCheckBox node and, after the text binding inherited from TextViewHandler, makes the
 * host activity its checked-change listener when requested and sets the initial checked state.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.TclCheckBox;
import app.ui.layout.BaseWidget;
import app.ui.layout.CheckBoxAttrs;

public final class CheckBoxBinder extends TextViewHandler {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new TclCheckBox((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        CheckBox checkBox = (CheckBox) layoutAttr.getTag();
        // This binder assumes CheckBoxAttrs widgets; any other widget type fails this cast.
        CheckBoxAttrs toggleAttrs = (CheckBoxAttrs)layoutAttr;
        if (toggleAttrs.hasCheckedChangedListener) {
            checkBox.setOnCheckedChangeListener((BaseRuntimeActivity)host);
        }
        // The state is set after the listener is attached, so the host gets a change callback
        // whenever this value differs from the box's current state.
        checkBox.setChecked(toggleAttrs.checked);
    }
}
