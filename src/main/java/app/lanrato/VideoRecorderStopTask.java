/*
 * Carries the recorder, its callback and the output path onto a background thread, whose only work
 * is to post a VideoRecorderStopRunnable to the activity's UI thread.
 */
package app.lanrato;

final class VideoRecorderStopTask implements Runnable
{
	final VideoRecorder recorder;
	final NativeBridge  callback;
	final String        outputPath;

	VideoRecorderStopTask(VideoRecorder recorder, String outputPath, NativeBridge callback)
	{
		this.recorder     = recorder;
		this.outputPath   = outputPath;
		this.callback     = callback;
	}
	public final void run()
	{
		recorder.activity.runOnUiThread(new VideoRecorderStopRunnable(this));
	}
}
