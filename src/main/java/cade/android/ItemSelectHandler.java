/*
 * Reports item selection to the script layer as onItemSelected, passing the widget's tag, the
 * selected item view, its viewId and the position. It uses the widget found for the view when the
 * handler was built. Clearing the selection sends nothing, and a Spinner is remeasured after each
 * report.
 */
package cade.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import app.ui.layout.BaseWidget;

public final class ItemSelectHandler implements AdapterView.OnItemSelectedListener {
    
    public BaseRuntimeActivity activity;
    public BaseWidget element;
    public View view;
    
    public ItemSelectHandler(View view, BaseRuntimeActivity activity) {
        this.view = view;
        this.activity = activity;
        // This is looked up only here, so a widget that matches later is not picked up by this
        // handler.
        this.element = activity.pageManager.getCurrentPage().findWidgetById(view.getId());        
    }
    
    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        if (element != null) {
            activity.invokeScript("onItemSelected", element.getTag(), view, element.viewId, null, pos);
            // The spinner of the field is remeasured, not the selected item view.
            if (this.view instanceof Spinner) {
                activity.remeasureView(this.view);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // this is a noop
    }
}
