package app.lanrato.view;

import android.widget.ImageView;

/**
 * Reports the new on/off value after an image view is toggled.
 */
public interface ImageToggleListener {
	void onImageToggled(ImageView sender, boolean value);
}
