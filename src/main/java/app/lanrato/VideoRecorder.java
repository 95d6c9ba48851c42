/*
 * Starts and stops a CameraVideoRecorder view. start takes an optional NativeBridge that is told
 * when recording ends, and it answers the recorder's own result. On stop, if recording and a
 * target exists, the output path goes to a VideoRecorderStopTask on a new thread, which posts the
 * callback back to the UI thread.
 */
package app.lanrato;

import app.lanrato.view.CameraVideoRecorder;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class VideoRecorder extends ViewElement
{
	public VideoRecorder()
	{
		super("VideoRecorder");
	}

	public Value dispatchCommand(String command, CommandArgs args)
	{
		Value value = null;

		if (command.equals("start")) {
			NativeBridge target = null;
			if (args.hasIndex(0))
				target = (NativeBridge) args.getObject(0);
			value = CommandArgs.ofBoolean(((CameraVideoRecorder)view).start(target));
		}
		else if (command.equals("stop")) {
			if (((CameraVideoRecorder)view).isRecording()) {
				NativeBridge target = ((CameraVideoRecorder)view).getTarget();
				((CameraVideoRecorder)view).stop();
				if (target != null) {
					String tempFile = ((CameraVideoRecorder)view).getOutputPath();
					new Thread(new VideoRecorderStopTask(this, tempFile, target)).start();
				}
			}
		}
		else
			value = super.dispatchCommand(command, args);

		return value;
	}

	public BaseCommand copy2()
	{
		return new VideoRecorder();
	}
	public Object clone()
	{
		return new VideoRecorder();
	}
}
