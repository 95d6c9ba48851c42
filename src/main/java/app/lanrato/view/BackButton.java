/*
 * Left-aligned navigation button labelled "back". It applies the shared button margins and style
 * first, then adds its own alignment rule and text.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.RelativeLayout;

public final class BackButton extends NavButton {
	
	public static final int ID = 1000001;
	
	public BackButton(Context context) {
		super(context);
	}

	@Override
	public final void initLayout() {
		super.initLayout();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
	}
		
	@Override
	public final void applyStyle() {
		super.applyStyle();
		setText("back");
	}
}
