/*
 * Callback that receives the index and overlay item of a selected map item.
 */
package app.lanrato.view;

import com.google.android.maps.OverlayItem;

public interface ItemSelectListener {
	public void onItemSelected(int itemIndex, OverlayItem item);
}
