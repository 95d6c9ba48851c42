/*
 * Each balloon item gets its own listener fixed to its position, so clicks on different items
 * report different indexes to the same overlay.
 */
package app.lanrato.view;

import android.view.View;

/**
 * Sets the owner's focusedIndex before notifying, so the tap listener sees the new focus.
 */
final class BalloonClickListener implements View.OnClickListener {
	final BalloonItemOverlay owner;
	final int position;
	BalloonClickListener(BalloonItemOverlay owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View sender) {
		this.owner.focusedIndex = this.position;
		this.owner.notifyTapListener(this.position);
	}
}
