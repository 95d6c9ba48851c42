package app.lanrato.view;

import android.widget.ScrollView;

/**
 * Reports how far a ScrollView moved, as deltas.
 */
public interface ScrollListener {
	public void onScrolled(ScrollView sender, int deltaX, int deltaY);
}
