/*
 * Runs after a map animation and reports onMapCenter to the bridge, passing the map's helper as it
 * is at run time.
 */
package app.lanrato;

final class MapCenterRunnable implements Runnable {

	final MapView2 mapView;
	final NativeBridge callback;
	
	MapCenterRunnable(final MapView2 mapView, final NativeBridge callback) {
		this.mapView = mapView;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.callNative("onMapCenter", mapView.widget);
	}
}
