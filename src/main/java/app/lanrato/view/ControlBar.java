package app.lanrato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * <code>ControlBar</code> sets up a bar-style UI layout designed to
 * be placed at the top or bottom of a page. Components include a title,
 * a back and a forward navigation button and a busy spinner.
 */
public final class ControlBar implements android.view.View.OnClickListener {

	protected Context context;
	protected BarLayout layout;
	protected BackButton backButton;
	protected ForwardButton forwardButton;
	protected BusySpinner spinner;
	protected TitleView titleView;
	protected OnButtonClickListener listener;
	
	
	/**
	 * Create a ControlBar without a title
	 * @param context
	 */
	public ControlBar(Context context) {
		this(context,null);
	}
	
	/**
	 * Create a ControlBar with a title
	 * @param context
	 * @param title the initial title
	 */
	public ControlBar(Context context,String title) {
		this.context = context;
		layout = new BarLayout(this,this.context);
		// The bar background is a fixed top-to-bottom gradient between two colors.
		layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {0xff5c718f,0xff899ab4}));
		
		// The back button's id must be set before the spinner's RIGHT_OF rule below reads
		// backButton.getId().
		backButton = (BackButton) createButton(BackButton.BACK_BUTTON);
		backButton.setId(BackButton.ID);
		RelativeLayout.LayoutParams layoutParams = backButton.getLayoutParams();
		layout.addView(backButton,layoutParams);
		// The back button starts INVISIBLE, so it keeps its space, while the forward button starts
		// GONE and takes none. setButtonText and setButtonBackground reveal them later.
		backButton.setVisibility(View.INVISIBLE);
		
		forwardButton = (ForwardButton) createButton(NavButton.FORWARD_BUTTON);
		layoutParams = forwardButton.getLayoutParams();
		layout.addView(forwardButton,layoutParams);
		forwardButton.setVisibility(View.GONE);                 
		
		// TitleView styling calls owner.layout, so the bar layout must be created before the title
		// view.
		titleView = new TitleView(this,this.context);
		// This id is the anchor for the LEFT_OF rule that showSpinner adds to the spinner.
		titleView.setId(TitleView.ID);
		titleView.initStyle();
		layoutParams = titleView.getParams();
		layout.addView(titleView,layoutParams);
		
		spinner = new BusySpinner(this.context);
		spinner.setIndeterminate(true);
		spinner.setMax(100);
		
		layoutParams = spinner.getParams();
		// The spinner sits directly right of the back button.
		layoutParams.addRule(RelativeLayout.RIGHT_OF,backButton.getId());
		layout.addView(spinner,layoutParams);
		spinner.setVisibility(View.INVISIBLE);
		
		// The tags carry the NavButton constants. onClick unboxes them, so every view given this
		// listener must have an Integer tag.
		backButton.setTag(new Integer(NavButton.BACK_BUTTON));
		backButton.setOnClickListener(this);		
		forwardButton.setTag(new Integer(NavButton.FORWARD_BUTTON));
		forwardButton.setOnClickListener(this);
		
		// A null title leaves TitleView's empty default text.
		if(title != null)
			titleView.setTitleText(title);
	}
	
	/**
	 * Creates and stylizes a navigation button 
	 * @param type Button constant type
	 * @return
	 */
	private Button createButton(int type) {
		// Any type other than the two constants leaves b null, and initLayout then throws
		// NullPointerException.
		NavButton b = null;
		switch(type) {
		case NavButton.BACK_BUTTON:
			b = new BackButton(context);
			break;

		case NavButton.FORWARD_BUTTON:
			b = new ForwardButton(context);
			break;

		}
		// initLayout runs before applyStyle. The caller then adds the button using the params that
		// initLayout filled.
		b.initLayout();
		b.applyStyle();
		return b;
	}
	
	/**
	 * Returns the underlying <code>RelativeLayout</code> of the control bar
	 * @return
	 */
	public final View getLayout() {
		return layout;
	}
	
	/**
	 * Returns the underlying control bar button - one of 
	 * {@link NavButton#BACK_BUTTON} or {@link NavButton#FORWARD_BUTTON}
	 * @param which 
	 * @return
	 */
	public final Button getButton(int which) {
		// Returns null for any value other than the two constants.
		NavButton button = null;
		switch(which) {
		case NavButton.BACK_BUTTON:
			button = backButton;
			break;
		case NavButton.FORWARD_BUTTON:
			button = forwardButton; 
			break;
		}
		return button;
	}
	
	/**
	 * Sets the size of the title font
	 * @param size The text point size
	 */
	public final void setTitleSize(float size) {
		titleView.setTextSize(size);
	}
	
	/**
	 * Sets the size of the specified button font
	 * @param which One of {@link NavButton#BACK_BUTTON} , {@link NavButton#FORWARD_BUTTON}
	 * @param size The text point size
	 */
	public final void setButtonTextSize(int which, float size) {
		NavButton b = null;
		switch (which) {
		case NavButton.BACK_BUTTON:
			b = backButton;
			break;
		case NavButton.FORWARD_BUTTON:
			b = forwardButton; 
			break;
		}
		// Unknown constants are silently ignored.
		if(b != null) {
			b.setTextSize(size);
		}
	}
	
	/**
	 * Sets the text color of the specified button
	 * @param which One of {@link NavButton#BACK_BUTTON} , {@link NavButton#FORWARD_BUTTON}
	 * @param color The ARGB color to apply - e.g. 0xffff0000 for red
	 */
	public final void setButtonTextColor(int which, int color) {
		NavButton b = null;
		switch (which) {
		case NavButton.BACK_BUTTON:
			b = backButton;
			break;
		case NavButton.FORWARD_BUTTON:
			b = forwardButton; 
			break;
		}
		if(b != null) {
			b.setTextColor(color);
		}
	}
	
	/**
	 * Sets the background image of the specified button
	 * @param which One of {@link NavButton#BACK_BUTTON} , {@link NavButton#FORWARD_BUTTON}
	 * @param backgroundImage the Drawable to use as a background image
	 */
	public final void setButtonBackground(int which,Drawable backgroundImage) {
		NavButton b = null;
		switch (which) {
		case NavButton.BACK_BUTTON:
			b = backButton;
			break;
		case NavButton.FORWARD_BUTTON:
			b = forwardButton; 
			break;
		}
		if(b != null) {
			// The minimum width follows the drawable's intrinsic width, so backgroundImage must
			// not be null.
			b.setMinimumWidth(backgroundImage.getIntrinsicWidth());
			b.setBackgroundDrawable(backgroundImage);
			// This reveals a button that is hidden only by its initial INVISIBLE or GONE state. A
			// button hidden through hideButton has visible false and stays hidden.
			if(!b.isShown() && b.visible)
				b.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the text of the specified button to the given string.
	 * @param which One of {@link NavButton#BACK_BUTTON} , {@link NavButton#FORWARD_BUTTON}
	 * @param text The button text
	 */
	public final void setButtonText(int which,String text) {
		NavButton b = null;
		switch (which) {
		case NavButton.BACK_BUTTON:
			b = backButton;
			break;
		case NavButton.FORWARD_BUTTON:
			b = forwardButton; 
			break;
		}
		if(b != null) {
			// Setting text restores the shared default minimum width, replacing any width taken
			// from a background image.
			b.setMinimumWidth(NavButton.minWidth);
			b.setText(text);
			if(!b.isShown() && b.visible)
				b.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the title dynamically
	 * @param title The new title
	 */
	public final void setTitle(String title) {	
		titleView.setTitleText(title);
	}

	/**
	 * Sets the <code>OnButtonClickListener</code> to use
	 * @param listener The listener instance
	 */
	public final void setListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the text held by the title view
	 * @return the title view text
	 */
	public final String getTitle() {
		return titleView.text;
	}
	
	/**
	 * Sets the title color dynamically
	 * @param color The ARGB color to apply - e.g. 0xff000000 for black
	 */
	public final void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * Show the busy spinner
	 */
	public final void showSpinner() {
		try {
			spinner.setVisibility(View.VISIBLE);
			// With no back button, the spinner is also anchored left of the title. The rule stays
			// on the spinner's params once it has been added.
			if(backButton.getVisibility() == View.GONE)
				spinner.getParams().addRule(RelativeLayout.LEFT_OF,titleView.getId());
			// Relayout lets BarLayout recompute the title's space now that the spinner takes
			// width.
			layout.requestLayout();
			layout.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hide the busy spinner
	 */
	public final void hideSpinner() {
		try {
			spinner.setVisibility(View.INVISIBLE);
			spinner.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the specified button
	 * @param which Either <code>BACK_BUTTON</code> or <code>FORWARD_BUTTON</code>
	 */
	public final void hideButton(int which) {
		switch (which) {
		case NavButton.BACK_BUTTON:
			// setShown also clears the button's visible flag, so later text or background changes
			// will not re-show it.
			backButton.setShown(false);
			break;
		case NavButton.FORWARD_BUTTON:
			forwardButton.setShown(false); 
			break;
		}
	}
	
	/**
	 * Shows the specified button
	 * @param which Either <code>BACK_BUTTON</code> or <code>FORWARD_BUTTON</code>
	 */
	public final void showButton(int which) {
		switch (which) {
		case NavButton.BACK_BUTTON:
			backButton.setShown(true);
			break;
		case NavButton.FORWARD_BUTTON:
			forwardButton.setShown(true); 
			break;
		}
	}
	
	/**
	 * Sets the left padding of the back button
	 * @param padding The padding in pixels
	 */
	public final void setLeftPadding(float padding) {
		backButton.setPadding((int) padding, backButton.getPaddingTop(),
				backButton.getPaddingRight(), backButton.getPaddingBottom());
	}
	
	/**
	 * Enables the specified button
	 * @param which Either <code>BACK_BUTTON</code> or <code>FORWARD_BUTTON</code>
	 */
	public final void enableButton(int which) {
		switch (which) {
		case NavButton.BACK_BUTTON:
			backButton.setEnabled(true);
			break;
		case NavButton.FORWARD_BUTTON:
			forwardButton.setEnabled(true); 
			break;
		}
	}
	
	/**
	 * Disables the specified button
	 * @param which Either <code>BACK_BUTTON</code> or <code>FORWARD_BUTTON</code>
	 */
	public final void disableButton(int which) {
		switch (which) {
		case NavButton.BACK_BUTTON:
			backButton.setEnabled(false);
			break;
		case NavButton.FORWARD_BUTTON:
			forwardButton.setEnabled(false); 
			break;
		}
	}

	@Override
	public final void onClick(View v) {
		if(listener != null) {
	    	// The view's tag must be an Integer, or this cast fails. The listener receives the bar
	    	// layout as parent.
	    	int which = ((Integer)v.getTag()).intValue();
	    	listener.onButtonClick(layout,v,which);
	    }
	}
	
}
