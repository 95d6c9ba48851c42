/*
 * Callback that draws onto a canvas; CallbackOverlay hands its drawing to it.
 */
package app.lanrato.view;

import android.graphics.Canvas;

public interface CanvasDrawer {
	void draw(Canvas canvas);
}
