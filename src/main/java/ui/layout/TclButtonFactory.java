package ui.layout;

import android.content.Context;
import android.widget.Button;

import app.lanrato.view.TclButton;
import app.ui.layout.BaseWidget;
import app.ui.layout.PasswordAttrs;

/** 
 This is factory class for buttons of type app.lanrato.view.TclButton. 
*/
public final class TclButtonFactory extends TextViewHandler  {

	@Override
	public Object createNode(Object r, int id, BaseWidget att) {
		TclButton button = new TclButton((Context)r);
    	button.setId(id);
    	return button;
    }
	  @Override
	  public  void onBind(Object r, BaseWidget widget) {
		// This runs after the superclass binding, so this text replaces any set there. The widget
		// must be a PasswordAttrs.
		super.onBind(r, widget);
	    Button button = (Button) widget.getTag() ;
	    PasswordAttrs ta = (PasswordAttrs) widget;
	    button.setText(ta.text);
	  }
}
