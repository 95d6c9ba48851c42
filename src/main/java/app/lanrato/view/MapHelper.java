/*
 * Wraps a MapView for callers that work in degrees. It builds the map with a process-wide API key,
 * which setApiKey must supply before any instance is created. It converts latitude and longitude
 * to and from screen pixels. Callers move and zoom the map, add or remove overlays and request
 * redraws through it, and getMapView exposes the view itself for layout.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

public final class MapHelper {
	protected static String apiKey;

	protected Context context;
	protected MapView mapView;
	protected MapController mapController;
	protected List overlays;
	
	public MapHelper(Context context) {
		this.context = context;			
		if (MapHelper.apiKey == null) {
			// Without a key no MapView is built; callers can check hasApiKey first.
			throw new IllegalStateException("You should provide map API Key");
		}
		this.mapView = new MapView(this.context, MapHelper.apiKey);
		this.mapView.setBuiltInZoomControls(true);
		this.mapView.getZoomButtonsController().setAutoDismissed(false);
		this.mapView.setSatellite(false);
		this.mapController = this.mapView.getController();
		this.mapController.setZoom(16);
		this.overlays = this.mapView.getOverlays();
	}
	
	public static void setApiKey(String value) {
		MapHelper.apiKey = value;
	}
	
	public static boolean hasApiKey() {
		return MapHelper.apiKey != null;
	}
	
	public static GeoPoint toGeoPoint(double latitude, double longitude) {
		// GeoPoint holds microdegrees: 48.25 becomes 48250000 and -2.5 becomes -2500000; the int
		// cast drops any finer fraction toward zero.
		return new GeoPoint((int) (latitude * 1000000), (int) (longitude * 1000000));
	}
	
	public final void animateTo(double latitude, double longitude, Runnable onAnimateCompleted) {
		GeoPoint point = MapHelper.toGeoPoint(latitude, longitude);
		if (onAnimateCompleted != null) {
			this.mapController.animateTo(point, onAnimateCompleted);
		} else {
			this.mapController.animateTo(point);			
		}
		// The center is also set directly, without waiting for the animation.
		this.mapController.setCenter(point);
	}
	
	public final void setZoom(int zoom) {
		// Levels outside 0 to 21 are ignored without error.
		if (zoom >= 0 & zoom <= 21) {
			this.mapController.setZoom(zoom);
		}
	}
	
	public final void addOverlay(Overlay overlay) {
		this.overlays.add(overlay);
	}
	
	public final int[] toPixels(double latitude, double longitude) {
		GeoPoint point = MapHelper.toGeoPoint(latitude, longitude);
		
		int[] coordinates = null;
		// Passing null makes toPixels allocate a new Point; a null result makes this method return
		// null instead of an array.
		Point screenPos = this.mapView.getProjection().toPixels(point, null);
		if (screenPos != null) {
			coordinates = new int[2];
			coordinates[0] = screenPos.x;
			coordinates[1] = screenPos.y;
		}
		return coordinates;
	}
	
	public final int[] toLatLng(int x, int y) {
		GeoPoint point = this.mapView.getProjection().fromPixels(x, y);
		// The result is in microdegrees, not the degrees toPixels takes, for example {48250000,
		// -2500000}.
		return new int[] { point.getLatitudeE6(), point.getLongitudeE6() };
	}
	
	public final MapView getMapView() {
		return this.mapView;
	}
	
	public final void removeOverlay(Overlay overlay) {
		this.overlays.remove(overlay);
	}
	
	public final int getZoom() {
		return this.mapView.getZoomLevel();
	}
	
	public final boolean invalidate() {
		boolean result = false;
		// Returns false only if posting the redraw throws.
		try { this.mapView.postInvalidate(); result = true; } catch (Exception ignored) { }
		return result;
	}
}
