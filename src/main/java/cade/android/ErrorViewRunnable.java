/*
 * Replaces an activity's content with a scrolling view that shows one error message in bold 18 sp
 * text with 6 pixels of padding. DefaultRuntimeActivity posts it to the UI thread when parsing or
 * building a layout fails.
 */
package cade.android;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class ErrorViewRunnable implements Runnable {
	final DefaultRuntimeActivity activity;
	final String message;
	
	ErrorViewRunnable(DefaultRuntimeActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		
		ScrollView scrollView = new ScrollView(activity);
		// fillViewport stretches the content to the viewport height even when the message is
		// short.
		scrollView.setFillViewport(true);
		
		LinearLayout layout = new LinearLayout(activity);
		
		TextView view = new TextView(activity);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setTextSize(18);
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setText(message);
		view.setPadding(6, 6, 6, 6);
		
		layout.addView(view);
		
		scrollView.addView(layout);
		activity.setContentView(scrollView);
	}
}
