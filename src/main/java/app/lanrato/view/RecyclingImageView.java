/*
 * ImageView that recycles its bitmap when removed from the window, and ignores a pressed state
 * passed down from a pressed parent.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public final class RecyclingImageView extends ImageView {
	public int cachedWidth;
	public int cachedHeight;
	
	public RecyclingImageView(Context context) {
		super(context);
		this.setAdjustViewBounds(true);
		cachedWidth = 0;
		cachedHeight = 0;
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycling frees the pixels at once; a drawable that is missing or not a BitmapDrawable
		// is skipped by the catch.
		try {
			((BitmapDrawable) getDrawable()).getBitmap().recycle();
		} catch (Exception ex) { }
		this.setImageDrawable(null);
		this.setBackgroundDrawable(null);
	}
	
	@Override
	public final void setPressed(final boolean pressed) {
		// Releasing the press always goes through; pressing is blocked only while the parent view
		// is itself pressed.
		if (!pressed || !(getParent() instanceof View) || !((View) getParent()).isPressed()) {
			super.setPressed(pressed);
		}
	}
}
