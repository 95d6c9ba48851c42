/*
 * Sends the onAudioStop notice on the UI thread, passing the recorder and the file path rewritten
 * into its /sdcard form.
 */
package app.lanrato;

final class AudioStopRunnable implements Runnable {
	final AudioStopTask task;

	AudioStopRunnable(final AudioStopTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		final String path = ResourceLoader.toSdcardPath(this.task.filePath);
		// The recorder is read from the owner when this runs, not when stop was called.
		this.task.bridge.callNative("onAudioStop", this.task.owner.recorder, path);
	}
}
