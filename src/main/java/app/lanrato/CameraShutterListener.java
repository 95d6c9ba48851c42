package app.lanrato;

import android.hardware.Camera;

/**
 * Takes no action on shutter.
 */
final class CameraShutterListener implements Camera.ShutterCallback {

    final CameraViewComponent owner;

    CameraShutterListener(CameraViewComponent c) {
        owner = c;
    }

    @Override
    public final void onShutter() {
    }
}
