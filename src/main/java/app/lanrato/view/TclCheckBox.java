/*
 * Adds no behaviour to CheckBox; only the Context constructor is offered.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The check box of CheckBox widgets.
 */
public class TclCheckBox extends CheckBox {
	public TclCheckBox(Context context) {
		super(context);
	}
}
