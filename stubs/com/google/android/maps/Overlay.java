/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Called members only; it draws no tiles, but keeps zoom, centre, satellite flag and overlays
 * and converts between points and pixels (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Called by the map for a tap at the given point; true when the overlay took it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
