/*
 * Creates a map view through MapHelper, first setting the helper's API key if none is set yet, and
 * stores the helper in the map view's own tag.
 */
package ui.layout;

import android.content.Context;

import com.google.android.maps.MapView;

import mww.cade.CadeApp;
import app.lanrato.ResourceManager;
import app.lanrato.view.MapHelper;
import app.ui.layout.BaseWidget;

public final class MapViewBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        if (!MapHelper.hasApiKey()) {
            // The key comes from ResourceManager first and from the application instance second;
            // if both are null, creation fails with IllegalArgumentException.
            String mapViewKey = ResourceManager.mapKey;
            if (mapViewKey == null) {
                mapViewKey = CadeApp.getInstance().getMapViewKey();
                if (mapViewKey == null) {
                    throw new IllegalArgumentException("MapView api key does not exist");
                }
            }
            MapHelper.setApiKey(mapViewKey);
        }
        MapHelper helper = new MapHelper((Context) inflater);
        MapView mapView = helper.getMapView();
        mapView.setTag(helper);
        mapView.setId(viewId);
        return mapView;
    }
}
