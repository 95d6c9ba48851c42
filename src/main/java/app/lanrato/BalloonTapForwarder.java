/*
 * Forwards a balloon selection to the native side as an "onBalloonTap" call, passing the owning
 * overlay's map overlay, the boxed item index and the selected item.
 */
package app.lanrato;

import com.google.android.maps.OverlayItem;

import app.lanrato.view.ItemSelectListener;

final class BalloonTapForwarder implements ItemSelectListener {

    final BalloonsOverlay owner;
    final NativeBridge callback;

    BalloonTapForwarder(BalloonsOverlay balloons, NativeBridge nativebridge) {
        owner = balloons;
        callback = nativebridge;
    }

    @Override
    public final void onItemSelected(int index, OverlayItem item) {
        callback.callNative("onBalloonTap", owner.overlay, Integer.valueOf(index), item);
    }
}
