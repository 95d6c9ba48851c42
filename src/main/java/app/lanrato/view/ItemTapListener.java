/*
 * Callback that ListOverlay calls with the index and item of a tapped marker.
 */
package app.lanrato.view;

import com.google.android.maps.OverlayItem;

public interface ItemTapListener {
	void onItemTapped(int itemIndex, OverlayItem item);
}
