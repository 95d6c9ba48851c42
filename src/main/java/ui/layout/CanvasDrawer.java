/*
 * Paints onto the canvas CachedBitmapView passes while its cache is dirty.
 */
package ui.layout;

import android.graphics.Canvas;

public interface CanvasDrawer {
	void draw(Canvas canvas);
}
