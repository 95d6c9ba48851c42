package ui.layout;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import cade.android.BaseRuntimeActivity;
import cade.android.ItemClickHandler;
import cade.android.ItemSelectHandler;
import app.ui.layout.AutoCompleteAttrs;
import app.ui.layout.BaseWidget;

/** 
 This is factory class for autocompleted text views
*/
public final class AutoCompleteViewFactory extends EditTextBinder {

	/** 
	This is called at the point when an autocompleted text view first has to be created.
	  @param id The identifier assigned to the given instance of autocompleted text widget
	*/ 
	@Override
	public Object createNode(Object activity, int id, BaseWidget attrs) {
		    AutoCompleteTextView textView = new AutoCompleteTextView((Context)activity);
	    	textView.setId(id);
	    	 // The view gets the widget's id, so looking it up by that id finds this view.
	    	 styleEditText(textView, -1);
             return textView;
    }

	/** 
	This is called whenever the model attributes of an autocompleted text view should be associated with an actual physical view
	*/  
	@Override
	public void onBind(Object activity, BaseWidget attrs) {
		// The edit text binding runs first. The listeners are added only when their flags are set,
		// and the widget must be an AutoCompleteAttrs.
		super.onBind(activity, attrs);
   	    AutoCompleteTextView textView = (AutoCompleteTextView) attrs.getTag();
  	    AutoCompleteAttrs autoAttrs = (AutoCompleteAttrs) attrs;
     	// When either flag is set, activity must be a BaseRuntimeActivity.
     	if (autoAttrs.hasClickHandler) textView.setOnItemClickListener(new ItemClickHandler(textView, (BaseRuntimeActivity) activity));
     	if (autoAttrs.hasSelectHandler) textView.setOnItemSelectedListener(new ItemSelectHandler(textView, (BaseRuntimeActivity) activity));
	
	}
}
