/*
 * Base for the bar's navigation buttons. It creates wrap-content relative params, which subclasses
 * extend in initLayout. applyStyle sets the text, the size limits and a rounded gradient
 * background that brightens when the button is pressed or selected. The visible flag records the
 * visibility requested through setShown, apart from the view's own visibility, so the bar can
 * restore a button after changing its background or text.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.lanrato.ImageUtils;

public abstract class NavButton extends Button {
	
	public static final int BACK_BUTTON = 1;
	public static final int FORWARD_BUTTON = 2;
	/**
	 * Shared by every button and recomputed as 45 dp each time a button is constructed.
	 */
	public static int minWidth;
	
	protected Context context;
	protected RelativeLayout.LayoutParams layoutParams;
	/**
	 * Requested visibility from setShown; the bar checks it before making a hidden button visible
	 * again.
	 */
	protected boolean visible = true;
	
	public NavButton(Context context) {
		super(context);
		this.context = context;
		minWidth = (int)ImageUtils.dpToPx(context,45);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Subclasses call this first and then add their own alignment rule.
	 */
	protected void initLayout() {
		layoutParams.setMargins(6, 6, 6, 6);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	}
	
	public void setShown(boolean shown) {
		setVisibility(shown ? View.VISIBLE : View.GONE);
		visible = shown;
	}
	
	public void applyStyle() {
		setPadding(8, 2, 8, 4);
		setTextSize(12.0f);
		setTextColor(Color.parseColor("#d9e3ec"));
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.CENTER);
		setMinimumWidth(minWidth);
		setMinHeight((int)ImageUtils.dpToPx(context,36));
		
		int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Caps the width at half the screen less 8 pixels, so a 480-pixel screen allows 232.
		setMaxWidth(screenWidth/2 - 8);

		
		int primaryColor = Color.rgb(108, 145, 171); //0xff6c91ab;
		int darkColor = Color.rgb(53, 82, 109); //0xff35526d;
		int strokeColor = Color.rgb(18, 42, 64); //0xff122a40;
		GradientDrawable buttonBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {primaryColor,darkColor});
		buttonBackround.setShape(GradientDrawable.RECTANGLE);
		buttonBackround.setCornerRadius(6.0f);
		buttonBackround.setStroke(1, strokeColor);
		
		primaryColor = Color.rgb(77, 147, 231); //0xff4d93e7;
		darkColor = Color.rgb(29, 73, 139); //0xff1d498b;
		strokeColor = Color.rgb(18, 42, 64); //0xff122a40;
		GradientDrawable buttonPressedBackround = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {primaryColor,darkColor});
		buttonPressedBackround.setShape(GradientDrawable.RECTANGLE);
		buttonPressedBackround.setCornerRadius(6.0f);
		buttonPressedBackround.setStroke(1, strokeColor);

		// States are matched in order: selected or pressed shows the brighter gradient, and the
		// last entry covers any remaining state.
		StateListDrawable pressedState = new StateListDrawable();
		pressedState.addState(new int[] {-android.R.attr.state_focused,-android.R.attr.state_selected,-android.R.attr.state_pressed},buttonBackround);
		pressedState.addState(new int[] {-android.R.attr.state_focused,android.R.attr.state_selected,-android.R.attr.state_pressed},buttonPressedBackround);
		pressedState.addState(new int[] {android.R.attr.state_focused,-android.R.attr.state_selected,-android.R.attr.state_pressed},buttonBackround);
		pressedState.addState(new int[] {android.R.attr.state_focused,android.R.attr.state_selected,-android.R.attr.state_pressed},buttonPressedBackround);
		pressedState.addState(new int[] {android.R.attr.state_pressed},buttonPressedBackround);
		pressedState.addState(new int[] {0},buttonBackround);
		setBackgroundDrawable(pressedState);
	}
	
	
	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}
}
