/*
 * Runs on the UI thread: converts the recorder's output path with toSdcardPath, then calls the
 * target's onVideoStop with the recorder view and that path.
 */
package app.lanrato;

final class VideoRecorderStopRunnable implements Runnable
{
	final VideoRecorderStopTask task;

	VideoRecorderStopRunnable(VideoRecorderStopTask task)
	{
		this.task = task;
	}
	public final void run()
	{
		String outputPath = ResourceLoader.toSdcardPath(task.outputPath);
		// callback e.g. 'onVideoStop(recorderElement(as view), path)'
		task.callback.callNative("onVideoStop", task.recorder.view, outputPath);
	}
}
