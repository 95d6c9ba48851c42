/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Called members only; it draws no tiles, but keeps zoom, centre, satellite flag and overlays
 * and converts between points and pixels (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;
	protected Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	/** The item's own marker, or null for the overlay's default. */
	public Drawable getMarker(int stateBitset) {
		return mMarker;
	}
}
