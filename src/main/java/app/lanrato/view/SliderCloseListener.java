/*
 * MainController's settle calls it after a close, passing the drawer itself.
 */
package app.lanrato.view;

import android.view.View;

/**
 * Told when a sliding view has closed.
 */
public interface SliderCloseListener {
	public void onSliderClosed(View view);
}
