/*
 * Creates a DatePicker node and, when date-change events are enabled, attaches the host activity
 * as the change listener.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.DatePickerWidget;

public final class DatePickerBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new DatePicker((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        DatePicker datePicker = (DatePicker) layoutAttr.getTag();
        if (((DatePickerWidget)layoutAttr).onDateChangedEnabled) {
            // DatePicker.init needs a starting date along with the listener, so the picker is set
            // to today; Calendar.MONTH is zero-based, as DatePicker expects.
            Calendar c = Calendar.getInstance();
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 
                    (BaseRuntimeActivity)host);
        }
    }
}
