/*
 * MainController's settle calls it after an open, passing the drawer itself.
 */
package app.lanrato.view;

import android.view.View;

/**
 * Told when a sliding view has opened.
 */
public interface SliderOpenListener {
	public void onSliderOpened(View view);
}
