/*
 * Small inverse-style progress bar that holds its own relative layout params, centred vertically
 * with 5-pixel side margins. Both getParams and getLayoutParams return those params, so the bar
 * can add placement rules before adding the view.
 */
package app.lanrato.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class BusySpinner extends ProgressBar {
	
	protected Context context;
	protected RelativeLayout.LayoutParams layoutParams;
	
	public BusySpinner(Context context) {
		super(context,null,android.R.attr.progressBarStyleSmallInverse);
		this.context = context;
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = 5;
		layoutParams.leftMargin = 5;
	}

	public final RelativeLayout.LayoutParams getParams() {
		return layoutParams;
	}
	
	/**
	 * Returns the held params object whatever the parent assigns through setLayoutParams.
	 */
	@Override
	public final ViewGroup.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
	}
	
	
}
