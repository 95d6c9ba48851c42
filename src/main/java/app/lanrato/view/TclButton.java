/*
 * Adds no behaviour to Button; only the Context constructor is offered.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.Button;

/**
 * The button of Button widgets.
 */
public class TclButton extends Button {
	public TclButton(Context context) {
		super(context);
	}
}
