/*
 * Navigation button pinned to the bar's right edge; otherwise it uses the shared layout and style.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.RelativeLayout;

public final class ForwardButton extends NavButton {
	public ForwardButton(Context context) {
		super(context);
	}
	@Override
	public final void initLayout() {
		super.initLayout();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
	}
}
