/*
 * Map overlay of markers backed by a plain list. Adding, removing or clearing items repopulates
 * the overlay and asks the map to redraw. A tap on a marker goes to an optional ItemTapListener.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class ListOverlay extends ItemizedOverlay {
	protected ItemTapListener tapListener;
	protected Context context;	
	protected MapView mapView;
	protected MapController controller;
	protected List items;
	
	public ListOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom sets the marker's bounds so that its bottom center sits on the item's
		// point.
		super(ListOverlay.boundCenterBottom(defaultMarker));
		this.mapView = mapView;
		this.controller = mapView.getController();
		this.context = mapView.getContext();
		this.items = new ArrayList();
		// populate must follow every change to items, because the base class reads size and
		// createItem only then; calling it here readies the overlay while the list is empty.
		populate();
	}
	
	public void clearItems() {
		this.items.clear();
		populate();
		this.mapView.postInvalidate();
	}
	
	public void removeItem(OverlayItem item) {
		this.items.remove(item);
		populate();
		this.mapView.postInvalidate();
	}
	
	public final void setTapListener(ItemTapListener tapListener) {
		this.tapListener = tapListener;
	}
	
	public final void addItem(OverlayItem item) {
		this.items.add(item);
		populate();
		this.mapView.postInvalidate();
	}
	
	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}
	
	@Override
	protected boolean onTap(int index) {
		if (tapListener != null) {
			OverlayItem item = this.createItem(index);
			if (item != null) {
				tapListener.onItemTapped(index, item);
				return true;
			}
		}
		// Returning false leaves the tap unhandled, so the map can pass it on.
		return false;
	}
	
	@Override
	public int size() {
		return items.size();
	}
}
