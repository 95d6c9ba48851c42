/*
 * A camera shutter callback that holds its owning CameraViewComponent. It performs nothing on the
 * shutter event.
 */
package app.lanrato;

import android.hardware.Camera;

final class CameraShutterListener implements Camera.ShutterCallback {

    final CameraViewComponent owner;

    CameraShutterListener(CameraViewComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onShutter() {
    }
}
