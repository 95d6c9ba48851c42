package app.lanrato.view;

import android.widget.ImageView;

/**
 * Notified when an image view has its image ready.
 */
public interface ImageCallback {
	void onImageReady(ImageView view);
}
