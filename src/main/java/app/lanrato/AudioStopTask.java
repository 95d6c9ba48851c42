/*
 * Carries the owner, file path and bridge of a stop request; when run on its background thread, it
 * only hands an AudioStopRunnable to the owner's activity for the UI thread.
 */
package app.lanrato;

final class AudioStopTask implements Runnable {
	final AudioRecorderCommand owner;
	final String filePath;
	final NativeBridge bridge;

	AudioStopTask(final AudioRecorderCommand owner, final String filePath, final NativeBridge bridge) {
		this.owner = owner;
		this.filePath = filePath;
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		this.owner.activity.runOnUiThread(new AudioStopRunnable(this));
	}
}
