/*
 * Script command that asks the activity to capture or pick an image and saves image bytes to the
 * gallery. execute2 must run first, because the camera, album and save branches use the activity
 * it stores. After a successful save, a MediaScanListener registers the file with the media
 * scanner.
 */
package app.lanrato;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class MediaPicker extends BaseCommand {

	BaseRuntimeActivity activity;

	public MediaPicker() {
		this("MediaPicker");
	}
	
	private MediaPicker(final String classname) {
		super(classname);
	}

	/**
	 * Returns true only when saveToGallery gives a non-null path. Empty arguments, a null path, or
	 * any thrown exception or Error all yield false. The optional second argument is passed as the
	 * file name.
	 */
	private Value saveToAlbum(final CommandArgs args) {
		if(args.isEmpty()) {
			return CommandArgs.ofBoolean(false);
		}
		
		final byte[] data = (byte[]) args.getObject(0);
		final String filename = args.hasIndex(1) ? args.getString(1) : null;

		String path = null;
		boolean flag = false;
		try {
			path = ImageUtils.saveToGallery(activity, data, filename);
			if(path != null) flag = true;
			if(flag) new MediaScanListener(this, activity, path);
			return CommandArgs.ofBoolean(flag);
		} catch (final Exception e) {
			e.printStackTrace();
		} catch (final Error e) {
			e.printStackTrace();
		}

		return CommandArgs.ofBoolean(flag);
	}
	
	@Override
	public final Value dispatchCommand(final String cmd, final CommandArgs args) {
		if (cmd.equals("pickupFromCamera")) {
			activity.captureImage(this);
			return null;
		}
		if (cmd.equals("pickupFromAlbum")) {
			activity.pickImage(this);
			return null;
		}
		if(cmd.equals("saveToAlbum")) {
			return saveToAlbum(args);
		}
		return null;
	}

	@Override
	public final void run() {
		
	}
	
	@Override
	public final void execute2(final CommandArgs args) {
		activity = (BaseRuntimeActivity) args.payload;
	}
	
	@Override
	public final BaseCommand copy2() {
		return new MediaPicker();
	}
	
	// Clone

	@Override
	public final Object clone() {
		return new MediaPicker();
	}
}
