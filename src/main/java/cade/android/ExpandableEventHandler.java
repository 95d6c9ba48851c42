/*
 * Forwards child clicks, group clicks, expansions and collapses on an expandable list to the
 * activity's script layer as named events. Widgets are found through the current page's
 * findWidgetById. The constructor finds the widget for the given view once and keeps it in
 * element, which the expand and collapse callbacks use. The click callbacks look up both the list
 * passed in and the stored view again at each event. Both click callbacks return false, so the
 * list's own click handling still runs.
 */
package cade.android;

import android.view.View;
import android.widget.ExpandableListView;
import app.ui.layout.BaseWidget;
import app.ui.layout.ExpandableListWidget;

public final class ExpandableEventHandler implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    
    protected View view;
    protected BaseRuntimeActivity activity;
    protected BaseWidget element;
    
    public ExpandableEventHandler(View view) {
        this.view = view;
        // The view's context must be a BaseRuntimeActivity, or this cast throws
        // ClassCastException.
        this.activity = (BaseRuntimeActivity) view.getContext();
        // Null when the current page has no widget with this id; onGroupCollapse and onGroupExpand
        // then send nothing.
        this.element = activity.pageManager.getCurrentPage().findWidgetById(view.getId());        
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        BaseWidget parentElem = activity.pageManager.getCurrentPage().findWidgetById(parent.getId()); 
        String parentName = parentElem != null ? parentElem.viewId : null;
        
        BaseWidget elem = activity.pageManager.getCurrentPage().findWidgetById(view.getId());
        String viewName = elem != null ? elem.viewId : null;
        
        // The event is sent if either widget was found, and a name that was not found is passed as
        // null.
        if (parentName != null || viewName != null) {
            activity.invokeScript("onChildClick", parent, v, parentName, viewName, groupPosition, childPosition);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        BaseWidget parentElem = activity.pageManager.getCurrentPage().findWidgetById(parent.getId()); 
        String parentName = parentElem != null ? parentElem.viewId : null;
        
        BaseWidget elem = activity.pageManager.getCurrentPage().findWidgetById(view.getId());
        String viewName = elem != null ? elem.viewId : null;

        if (parentName != null || viewName != null) {
            activity.invokeScript("onGroupClick", parent, v, parentName, viewName, groupPosition);
        }
        
        // return true if event was handled
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    	
        if (element != null) {
        	// The cast is unchecked, so element must be an ExpandableListWidget here or a
        	// ClassCastException is thrown.
        	if (((ExpandableListWidget)element).groupedStyle) {
        	    // if it's grouped style, don't let the group collapse itself
                ((ExpandableListView)view).expandGroup(groupPosition);      	                
        	}
        	else {
                activity.invokeScript("onGroupCollapse", element.viewId, groupPosition);
        	}
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    	
        if (element != null) {
            activity.invokeScript("onGroupExpand", element.viewId, groupPosition);
        }
    }

}
