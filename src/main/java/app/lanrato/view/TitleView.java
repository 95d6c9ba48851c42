/*
 * Title view that measures and draws its text with its own Paint instead of the base text
 * rendering. The owning bar's layout decides through setTruncate whether the title must be
 * shortened. onLayout then builds a shortened string ending in an ellipsis, and onDraw draws it.
 * Every measure pass resets both truncation fields, so truncation applies only when setTruncate is
 * called after the latest measure.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lanrato.ImageUtils;

public final class TitleView extends TextView {

	public static final int ID = 100000;
	
	private boolean truncate;
	/**
	 * Holds the paint ascent, which is negative, so top padding minus this value places the
	 * baseline below the padding.
	 */
	protected int baseline;
	protected Context context;
	protected RelativeLayout.LayoutParams layoutParams;
	protected Paint paint;
	protected String text = "";
	/**
	 * Shortened copy of text, built in onLayout only while truncation is on; it is null otherwise.
	 */
	protected String truncatedText = null;
	final ControlBar owner;
	
	public TitleView(ControlBar owner,Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public final RelativeLayout.LayoutParams getParams() {
		return layoutParams;
	}
	
	/**
	 * Requests a new measure and draw. The drawn text is this field, not the base TextView text.
	 */
	public final void setTitleText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}
	
	final void setTruncate(boolean truncate) {
		this.truncate = truncate;
	}
	
	public final void initStyle() {
		setPadding(3, 3, 3, 3);
		setTextColor(0XFFffffff);
		setTextSize(ImageUtils.dpToPx(context,18));
		setEllipsize(TextUtils.TruncateAt.END);
		setSingleLine();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	@Override
	public final ViewGroup.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		// Draws the shortened text only if truncation is on and a shortened string exists;
		// otherwise it draws the full text.
		if(truncate && truncatedText != null)
			canvas.drawText(truncatedText, getPaddingLeft(),getPaddingTop() - baseline, paint);
		else
			canvas.drawText(text, getPaddingLeft(),getPaddingTop() - baseline, paint);
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,int bottom) {
		int availableWidth = (right - left) - (getPaddingLeft() + getPaddingRight());
		int textWidth = (int)paint.measureText(text);
		// Keeps characters while their summed width stays within the available width less 10, then
		// appends an ellipsis. With 100 available and 12-pixel characters, seven fit (84), and the
		// eighth (96) exceeds 90.
		if(truncate && textWidth > availableWidth) {
			float[] widths = new float[text.length()];
			paint.getTextWidths(text, widths);
			
			float totalWidth = 0;
			StringBuffer b = new StringBuffer();

			for(int i = 0; i < widths.length; i++) {
				totalWidth += widths[i];
				if(totalWidth > availableWidth - 10)
					break;
				b.append(text.charAt(i));
			}
			b.append("...");
			truncatedText = b.toString();
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// compute required width of view based on the measure spec mode:
        // EXACTLY: the given size is used
        // AT_MOST: the text width, limited to the given size
        // UNSPECIFIED: the text width
		
		int measuredWidth = -1;
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		switch(modeWidth) {
		case MeasureSpec.EXACTLY:
			measuredWidth = sizeWidth;
			break;
		case MeasureSpec.AT_MOST:
			int textWidth = (int)paint.measureText(text) + (getPaddingLeft() + getPaddingRight());
			measuredWidth = Math.min(textWidth,sizeWidth);
			break;
		case MeasureSpec.UNSPECIFIED:
			measuredWidth = (int)paint.measureText(text) + (getPaddingLeft() + getPaddingRight());
			break;
		}
		
		// compute required height of view the same way from the text height;
        // the ascent is kept as baseline offset for drawing
		
		int measuredHeight = -1;
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		int ascent = (int)paint.ascent();
		baseline = ascent;
		
		switch(modeHeight) {
		case MeasureSpec.EXACTLY:
			measuredHeight = sizeHeight;
			break;
		case MeasureSpec.AT_MOST:{
			// The ascent is negative, so its negation plus the descent plus the vertical padding
			// gives the height.
			int textHeight = -ascent + (int)paint.descent() + (getPaddingTop() + getPaddingBottom());
			measuredHeight = Math.min(textHeight,sizeHeight);
			}
			break;
		case MeasureSpec.UNSPECIFIED:
			measuredHeight = -ascent + (int)paint.descent() + (getPaddingTop() + getPaddingBottom());
			break;
		}
		
		setMeasuredDimension(measuredWidth,measuredHeight);
		truncate = false;
		truncatedText = null;
	}
	
	@Override
	public final void setTextColor(int color){
		// Only the paint colour changes, and the whole bar is redrawn, because drawing never uses
		// the base text colour.
		paint.setColor(color);
		owner.layout.invalidate();
	}
	
	@Override
	public final void setTextSize(float size) {
		// Changes only the paint size, and requests a new layout because the measured width and
		// height come from this paint.
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}
}
