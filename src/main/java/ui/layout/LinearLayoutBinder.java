/*
 * Makes a CadeLayout the peer of its widget type, with binding left to BaseViewBinder.
 */
package ui.layout;

import android.content.Context;
import android.view.View;

import app.ui.layout.BaseWidget;

public class LinearLayoutBinder extends BaseViewBinder {

 	/**
 	 * Inherits the common binding unchanged; only the node type differs.
 	 */
 	@Override
	public Object createNode(Object inflater, int viewId,
			BaseWidget layoutAttr) {
    	// The inflater must be a Context. The widget's attributes are not read here.
    	View view = new CadeLayout((Context) inflater);
        view.setId(viewId);
        return view;
	}
}
