/*
 * The view is passed, so one listener can tell several image views apart.
 */
package app.lanrato.view;

import android.widget.ImageView;

/**
 * Notified when the user has dragged the image of an image view.
 */
public interface ImageDragListener {
	void onImageDragged(ImageView view);
}
