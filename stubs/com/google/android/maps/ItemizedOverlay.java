/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Called members only; it draws no tiles, but keeps zoom, centre, satellite flag and overlays
 * and converts between points and pixels (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> populated = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items through createItem, as the overlay draws and hit-tests them. */
	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++)
			populated.add(createItem(i));
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		if (marker == null)
			return defaultMarker;
		if (marker.getBounds().isEmpty())
			boundCenterBottom(marker);
		return marker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		for (Item item : populated) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			Drawable marker = markerOf(item);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	/** Hits the newest item whose marker covers the tapped point, and hands its index to onTap. */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		for (int i = populated.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(populated.get(i).getPoint(), null);
			Rect bounds = markerOf(populated.get(i)).getBounds();
			if (bounds.contains(tap.x - p.x, tap.y - p.y))
				return onTap(i);
		}
		return false;
	}
}
