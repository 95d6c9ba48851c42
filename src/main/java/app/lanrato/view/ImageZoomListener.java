/*
 * The sender is passed, so one listener can serve several image views at once.
 */
package app.lanrato.view;

import android.widget.ImageView;

/**
 * Reports a pinch zoom of an image view: true for zooming in, false for zooming out.
 */
public interface ImageZoomListener {
	void onImageZoomed(ImageView sender, boolean zoomedIn);
}
