/*
 * Resets the owning Media's player when playback ends, leaving it idle so the next start reloads
 * the source.
 */
package app.lanrato;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final Media media;
	
	MediaCompletionListener(final Media media) {
		this.media = media;
	}
	
	@Override
	public final void onCompletion(final MediaPlayer player) {
		media.player.reset();
	}
}
