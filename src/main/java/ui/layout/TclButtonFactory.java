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
	public Object createNode(Object activity, int id, BaseWidget attrs) {
		TclButton button = new TclButton((Context)activity);
    	button.setId(id);
    	return button;
    }
	  @Override
	  public  void onBind(Object activity, BaseWidget widget) {
		// This runs after the superclass binding, so this text replaces any set there. The widget
		// must be a ButtonAttrs.
		super.onBind(activity, widget);
	    Button button = (Button) widget.getTag() ;
	    ButtonAttrs attrs = (ButtonAttrs) widget;
	    button.setText(attrs.text);
	  }
}
