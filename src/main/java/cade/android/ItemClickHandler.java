/*
 * Reports list item clicks to the script layer as onItemClick, passing the widget's tag, the
 * clicked item view, the widget's viewId and the position. Nothing is sent when no widget matched
 * the view at construction.
 */
package cade.android;

import android.view.View;
import android.widget.AdapterView;
import app.ui.layout.BaseWidget;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    
    public BaseRuntimeActivity activity;
    public BaseWidget element;
    public View view;
    
    public ItemClickHandler(View view, BaseRuntimeActivity activity) {
        this.view = view;
        this.activity = activity;
        this.element = activity.pageManager.getCurrentPage().findWidgetById(view.getId());        
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        if (element != null) {
            activity.invokeScript("onItemClick", element.getTag(), view, element.viewId, null, pos);
        }
    }
}
