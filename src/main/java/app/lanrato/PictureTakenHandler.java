/*
 * Receives the captured image bytes for CameraViewComponent. When asked, it saves the image and
 * logs its EXIF orientation tag. It then hands the bytes and the owner's view to the bridge as
 * "onPictureTaken".
 */
package app.lanrato;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

final class PictureTakenHandler implements Camera.PictureCallback {

    final CameraViewComponent owner;
    final boolean logExif;
    final NativeBridge callback;

    PictureTakenHandler(CameraViewComponent owner, boolean logExif, NativeBridge callback) {
        this.owner = owner;
        this.logExif = logExif;
        this.callback = callback;
    }

    @Override
    public final void onPictureTaken(byte data[], Camera camera) {
        if(logExif)
        {
            // Saves the JPEG so its EXIF orientation can be read back
            String path = ImageUtils.saveToGallery(owner.activity, data, null);
            try {
                // An IOException from reading EXIF data is printed, and the callback below still
                // runs.
                ExifInterface exif = new ExifInterface(path);
                String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                Log.d("CADE_JAVA", "Exif orientation = " + orientation);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        // A null bridge means the capture is dropped after any logging.
        if(callback != null)
            callback.callNative("onPictureTaken", owner.view, data);
    }
}
