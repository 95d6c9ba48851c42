package ui.layout;

import android.content.Context;

import app.lanrato.view.TclGLView;
import app.ui.layout.BaseWidget;

/** 
 This is factory class for views of type app.lanrato.view.TclGLView. 
*/
public final class TclGLViewFactory extends BaseViewBinder  {

	@Override
	public Object createNode(Object activity, int id, BaseWidget attrs) {
 	  // activity must be a Context. The view gets the widget's id.
 	  TclGLView view = new TclGLView((Context)activity);
    	view.setId(id);
    	return view;
    }
	 
}
