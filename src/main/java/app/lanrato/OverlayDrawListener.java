/*
 * Forwards each overlay draw to the callback as onDrawOverlay, passing the owner's overlay view as
 * read at draw time, and the canvas.
 */
package app.lanrato;

import android.graphics.Canvas;

import app.lanrato.view.CanvasDrawer;

final class OverlayDrawListener implements CanvasDrawer
{
	final OverlayComponent owner;
	final NativeBridge listener;
	
	OverlayDrawListener(OverlayComponent owner, NativeBridge listener)
	{
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		this.listener.callNative("onDrawOverlay", this.owner.overlayView, canvas);
	}
};
