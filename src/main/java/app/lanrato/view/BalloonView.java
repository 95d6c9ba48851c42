/*
 * Builds a map balloon: a frame holding one bold, centered, clickable text label. The label's
 * background switches between an unfocused and a focused drawable according to view state. The
 * constructor loads both drawables by name through ResourceManager and wires them into a state
 * list. getView exposes the label so callers can attach tap handling, and setItem binds an overlay
 * item's title to it.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.lanrato.ResourceManager;

import com.google.android.maps.OverlayItem;

public final class BalloonView extends FrameLayout {
	/** The view of the bolloon to set as the text of the title. */
	private TextView titleView;
	
	/** Base Drawable of background. */
	private Drawable unfocusedBackground, focusedBackground;
	
	public BalloonView(Context context, int bottomPadding) {
		super(context);
		// Horizontal padding is fixed at 10 pixels; the caller's bottomPadding applies only to the
		// bottom edge.
		setPadding(10, 0, 10, bottomPadding);
		
		titleView = new TextView(context);
		try {
			unfocusedBackground = context.getResources().getDrawable(ResourceManager.getResourceId(context, "lanrato_balloon_unfocused", "drawable"));
			focusedBackground = context.getResources().getDrawable(ResourceManager.getResourceId(context, "lanrato_balloon_focused", "drawable"));
			
			// A StateListDrawable uses the first entry whose states match, so order matters:
			// selected or pressed shows the focused background, while focus alone keeps the
			// unfocused one.
			StateListDrawable stateDrawable = new StateListDrawable();			
			stateDrawable.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, unfocusedBackground);
			stateDrawable.addState(new int[] {-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, focusedBackground);
			stateDrawable.addState(new int[] {android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, unfocusedBackground);
			stateDrawable.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, focusedBackground);
			stateDrawable.addState(new int[] {android.R.attr.state_pressed}, focusedBackground);	
			// A state value of 0 matches any state, so this last entry is the fallback when no
			// earlier entry matched.
			stateDrawable.addState(new int[] { 0 }, unfocusedBackground);	
	
			titleView.setBackgroundDrawable(stateDrawable);			
		} catch (Exception ex) {
			// Any failure loading or wiring the drawables, such as an unknown resource name,
			// becomes an IllegalStateException, so no balloon is built without backgrounds.
			throw new IllegalStateException("balloon drawables are not existed");
		}
		
		titleView.setMinWidth(40);
		titleView.setTextSize(13);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		// Clickable, so the label itself takes taps; getView hands out this view for that purpose.
		titleView.setClickable(true);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.NO_GRAVITY;
		addView(titleView, layoutParams);
	}
	
	/** Returns the view that handles Tap event which is a text on balloon. */
	public final View getView() {
		return titleView;
	}
	
	/** Sets this overlay item for binding of its data. */
	public final void setItem(OverlayItem item) {
		// A null title hides the label with GONE so it takes no space; an empty title still shows
		// the label.
		if (item.getTitle() != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(item.getTitle());
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
}
