/*
 * A camera picture callback that keeps a reference to its CameraViewComponent. It takes no action
 * when it is called.
 */
package app.lanrato;

import android.hardware.Camera;

final class CameraPictureListener implements Camera.PictureCallback {

    final CameraViewComponent owner;

    CameraPictureListener(CameraViewComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onPictureTaken(byte data[], Camera camera) {
    }
}
