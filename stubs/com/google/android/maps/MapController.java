/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Called members only; it draws no tiles, but keeps zoom, centre, satellite flag and overlays
 * and converts between points and pixels (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

public final class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoom;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	/** Moves at once (no tiles to animate over). */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** Moves at once, then posts the completion runnable to the map's thread. */
	public void animateTo(GeoPoint point, Runnable whenDone) {
		setCenter(point);
		mapView.post(whenDone);
	}
}
