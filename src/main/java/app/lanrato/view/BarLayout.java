/*
 * Relative layout for the control bar that lets children take their normal places, then measures
 * how much width the shown back button, forward button and spinner take. If the title does not fit
 * the rest, or its centred position would reach into those controls, the title is moved right of
 * them and stretched over the remaining width. It also tells the title whether to truncate,
 * reaching every child through the owning bar.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.RelativeLayout;

public final class BarLayout extends RelativeLayout {

	final ControlBar owner;
	
	public BarLayout(ControlBar owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top,int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		
		final int width = right - left;
		int spinnerWidth = 0;
		if(owner.spinner.isShown()) {
			spinnerWidth = 10 + 
							owner.spinner.getMeasuredWidth() + 
							owner.spinner.getPaddingLeft() + 
							owner.spinner.getPaddingRight();
		}
		
		int backButtonWidth = 0;
		if(owner.backButton.isShown()) {
			backButtonWidth = 6 + owner.backButton.getMeasuredWidth() + 8;
		}
		
		int fwdButtonWidth = 0;
		if(owner.forwardButton.isShown()) {
			fwdButtonWidth = 6 + owner.forwardButton.getMeasuredWidth() + 8;
		}
		
		
		int titleWidth = owner.titleView.getMeasuredWidth();
		
		// Example: width 320, back button 60, spinner 30, no forward button and title 200.
		// Available is 230, so the title fits. But 60 + 30 + 100 = 190 exceeds 160, so the title
		// is placed from 90 to 320, trimmed to 314, without truncation.
		int availableWidth = width - backButtonWidth - fwdButtonWidth - spinnerWidth;
		if(availableWidth < titleWidth || 
			backButtonWidth + spinnerWidth + (titleWidth/2) > width/2) {
			
			owner.titleView.setTruncate(availableWidth < titleWidth);
			
			// Children are placed relative to the bar, not to its parent.
			int titleLeft = backButtonWidth + spinnerWidth;
			int titleTop = owner.titleView.getTop();
			
			int titleRight = titleLeft + availableWidth;
			if(titleRight == width)
				titleRight = titleRight - 6;
			
			int titleButtom = owner.titleView.getBottom();
			owner.titleView.layout(titleLeft, titleTop, titleRight, titleButtom);
		}
		else
			owner.titleView.setTruncate(false);
	}
}
