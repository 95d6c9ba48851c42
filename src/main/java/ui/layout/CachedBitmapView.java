/*
 * Paints each registered CanvasDrawer onto the canvas, then snapshots the view's drawing cache
 * into its own bitmap. Later draws repaint that bitmap at the origin until invalidateCache or a
 * size change marks it dirty. Detaching from the window recycles the bitmap.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Vector;

public final class CachedBitmapView extends View {

	Vector drawers = new Vector();
	Bitmap cacheBitmap;
	/**
	 * Starts false, so with no cached bitmap onDraw paints nothing until onSizeChanged or
	 * invalidateCache sets it.
	 */
	boolean dirty;
	Paint paint;

	public CachedBitmapView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
		setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		paint = new Paint();
		// With filtering and dithering off, the copy is drawn unscaled without blending.
		paint.setFilterBitmap(false);
		paint.setDither(false);
	}

	public final void invalidateCache(){
		dirty = true;
	}

	public final void addDrawer(CanvasDrawer ondraw){
		drawers.add(ondraw);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			this.destroyDrawingCache();
			if(cacheBitmap != null){
				cacheBitmap.recycle();
				cacheBitmap = null;
				System.gc();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Paints the cached bitmap while clean; when dirty, redraws and refreshes the cache
		for(int n = 0; n < drawers.size(); ++n){
			if(!dirty && cacheBitmap != null){
				canvas.drawBitmap(cacheBitmap, 0, 0, paint);
			}
			else if(dirty){
				if(cacheBitmap != null){
					cacheBitmap.recycle();
					cacheBitmap = null;
				}			
				((CanvasDrawer)drawers.get(n)).draw(canvas);
				// The cache is taken once the last drawer has drawn.
				if(n + 1 < drawers.size())
					continue;
				// The snapshot is copied before destroyDrawingCache frees the framework cache; if
				// getDrawingCache returns null, dirty stays true and the next onDraw redraws.
				buildDrawingCache();
				Bitmap cacheBM = getDrawingCache();
				if(cacheBM != null){
					cacheBitmap = Bitmap.createBitmap(cacheBM);
					dirty = false;
				}
				destroyDrawingCache();
			}
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a real change in width or height forces a redraw.
		if(w != oldw || h != oldh)
			dirty = true;
	}
}
