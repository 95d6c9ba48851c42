package ui.layout;

import android.content.Context;

import app.lanrato.view.TclGLView;
import app.ui.layout.BaseWidget;

/** 
 This is factory class for views of type app.lanrato.view.TclGLView. 
*/
public final class TclGLViewFactory extends BaseViewBinder  {

	@Override
	public Object createNode(Object r, int id, BaseWidget att) {
 	  // r must be a Context. The view gets the widget's id.
 	  TclGLView base = new TclGLView((Context)r);
    	base.setId(id);
    	return base;
    }
	 
}
