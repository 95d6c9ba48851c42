/*
 * Turns overlay item taps into a script callback. Each tap calls onOverlayItemTap on the
 * NativeBridge with the owning overlay command, the item's index and the item.
 */
package app.lanrato;

import com.google.android.maps.OverlayItem;

import app.lanrato.view.ItemTapListener;

final class OverlayTapListener implements ItemTapListener
{
    final MapOverlayBase owner;
    final NativeBridge listener;

    OverlayTapListener(MapOverlayBase owner, NativeBridge listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public final void onItemTapped(int overlayIndex, OverlayItem item)
    {
        listener.callNative("onOverlayItemTap", owner, overlayIndex, item);
    }
}
