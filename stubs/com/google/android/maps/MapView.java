/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Called members only; it draws no tiles, but keeps zoom, centre, satellite flag and overlays
 * and converts between points and pixels (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	static final int MAX_ZOOM = 21;

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int MODE_MAP = 0;
		public static final int MODE_VIEW = 1;
		public static final int BOTTOM_CENTER = 81;

		public int mode = MODE_VIEW;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.mode = MODE_MAP;
			this.point = point;
			this.alignment = alignment;
		}
	}

	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);
	private boolean satellite;
	private final String apiKey;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private ZoomButtonsController zoomButtons;

	private final Projection projection = new Projection() {
		private double worldSize() {
			return 256.0 * (1 << zoom);
		}

		private double worldX(int lonE6) {
			return (lonE6 / 1e6 + 180.0) / 360.0 * worldSize();
		}

		private double worldY(int latE6) {
			double sin = Math.sin(Math.toRadians(latE6 / 1e6));
			return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
		}

		public Point toPixels(GeoPoint in, Point out) {
			if (out == null)
				out = new Point();
			out.x = (int) Math.round(worldX(in.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0);
			out.y = (int) Math.round(worldY(in.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0);
			return out;
		}

		public GeoPoint fromPixels(int x, int y) {
			double wx = worldX(center.getLongitudeE6()) + x - getWidth() / 2.0;
			double wy = worldY(center.getLatitudeE6()) + y - getHeight() / 2.0;
			double lon = wx / worldSize() * 360.0 - 180.0;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
			return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
		}
	};

	public MapView(Context context, String apiKey) {
		super(context);
		this.apiKey = apiKey;
		setWillNotDraw(false);
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setBuiltInZoomControls(boolean on) {
		getZoomButtonsController().setVisible(false);
	}

	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtons == null)
			zoomButtons = new ZoomButtonsController(this);
		return zoomButtons;
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
	}

	/** A tap goes to the overlays, newest first, until one takes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTap(point, this))
				return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
	}

	/** Children with MODE_MAP are placed with their bottom centre on their point. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.mode == LayoutParams.MODE_MAP && lp.point != null) {
					Point p = projection.toPixels(lp.point, null);
					x = p.x - w / 2;
					y = p.y - h;
				}
			}
			child.layout(x, y, x + w, y + h);
		}
	}
}
