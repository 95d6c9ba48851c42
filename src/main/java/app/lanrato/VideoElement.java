/*
 * Script commands for a VideoView bound by ViewElement: playback control, seeking, and position
 * and duration queries in milliseconds. setPath turns a script path into a file path VideoView can
 * play. Unknown commands fall through to ViewElement.
 */
package app.lanrato;

import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class VideoElement extends ViewElement
{
	public VideoElement()
	{
		super("VideoView");
	}

	/**
	 * The position goes to VideoView.seekTo in milliseconds; a bad argument logs an error, and the
	 * command answers null.
	 */
	private Value seek(CommandArgs args)
	{
		try {
			int position = args.getInt(0);
			((VideoView)view).seekTo(position);
		}
		catch (Exception ex) {
			ImageUtils.logError(this, "seek", "Argument is invalid");
		}
		return null;
	}

	/**
	 * Answers false for an empty path or any exception, and true once the path is handed to the
	 * view.
	 */
	private Value setPath(CommandArgs args) {
		Value	value	= null;
		try {
			String path = args.getString(0);
			if(TextUtils.isEmpty(path)){
				value = CommandArgs.ofBoolean(false);
			}else{
				if (!URLUtil.isNetworkUrl(path)) {
					if (path.startsWith("file://")){
						path = path.substring(7);
						if (ResourceManager.basePath != null) {
							if (ResourceManager.basePath.endsWith("/"))
								path = ResourceManager.basePath + path;
							else
								path = ResourceManager.basePath + "/" + path;
							path = ImageUtils.resolveFile(activity, path).getAbsolutePath();
						} else {
							// Without a base path, the name is an asset. VideoView plays only
							// paths, so the asset is copied into the cache folder and played there;
							// a missing asset throws.
							File copy = new File(activity.getCacheDir(), new File(path).getName());
							FileOutputStream out = new FileOutputStream(copy);
							out.write(ResourceLoader.readBytes("file://" + path, false));
							out.close();
							path = copy.getAbsolutePath();
						}
					}
					else
						path = ImageUtils.resolveFile(activity, path).getAbsolutePath();
				}

				((VideoView)view).setVideoPath(path);
				value = CommandArgs.ofBoolean(true);
			}
		}
		catch (Exception ex) {
			value = CommandArgs.ofBoolean(false);
		}
		return value;
	}

	public Value dispatchCommand(String command, CommandArgs args)
	{
		Value value = null;

		if (command.equals("isPlaying")) {
			boolean isPlaying = ((VideoView) view).isPlaying();
			value = CommandArgs.ofBoolean(isPlaying);
		}
		else if (command.equals("pause"))
			((VideoView) view).pause();
		else if (command.equals("seek"))
			value = seek(args);
		else if (command.equals("start")) {
			((VideoView) view).start();
			((VideoView) view).requestFocus();
		}
		else if (command.equals("stop"))
			((VideoView) view).stopPlayback();
		else if (command.equals("setPath")) 
			value = setPath(args);
		else if (command.equals("getCurrentPosition"))
			value = CommandArgs.ofInt(((VideoView) view).getCurrentPosition());
		else if (command.equals("getDuration"))
			value = CommandArgs.ofInt(((VideoView) view).getDuration());
		else
			value = super.dispatchCommand(command, args);

		return value;
	}

	public BaseCommand copy2()
	{
		return new VideoElement();
	}

	public Object clone()
	{
		return new VideoElement();
	}
}
