package app.lanrato.view;

import android.view.View;

/**
 * Told when a sliding view has opened.
 */
public interface FocusListener {
	public void onSliderOpened(View view);
}
