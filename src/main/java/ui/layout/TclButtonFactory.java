package ui.layout;

import android.content.Context;
import android.widget.Button;

import app.lanrato.view.TclButton;
import app.ui.layout.BaseWidget;
import app.ui.layout.ButtonAttrs;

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
		// must be a ButtonAttrs.
		super.onBind(r, widget);
	    Button button = (Button) widget.getTag() ;
	    ButtonAttrs ta = (ButtonAttrs) widget;
	    button.setText(ta.text);
	  }
}
