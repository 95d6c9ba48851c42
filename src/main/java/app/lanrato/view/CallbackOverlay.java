/*
 * Map overlay that hands its drawing to a pluggable CanvasDrawer, and falls back to the default
 * Overlay drawing while no drawer is set.
 */
package app.lanrato.view;

import android.graphics.Canvas;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public final class CallbackOverlay extends Overlay {
	protected MapView mapView;
	protected CanvasDrawer drawer;
	
	public CallbackOverlay(MapView mapView) {
		this.mapView = mapView;
	}
	
	public final void setDrawer(CanvasDrawer drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow flag is not checked, so the drawer runs on every draw call, shadow pass
		// included.
		if (drawer != null) {
			drawer.draw(canvas);
		} else {
			super.draw(canvas, mapView, shadow);
		}
	}
}
