/*
 * Supplies CameraVideoRecorder peers and inherits all attribute binding from BaseViewBinder.
 */
package ui.layout;

import android.content.Context;

import app.ui.layout.BaseWidget;
import app.lanrato.view.CameraVideoRecorder;

/**
 * Builds a CameraVideoRecorder with the node index as its id; it needs no further binding.
 */
public final class VideoRecorderLayout extends BaseViewBinder {

	@Override
	public final Object createNode(Object app, int index, BaseWidget attrs) {
		// app is the render context and must be a Context, or the cast throws.
		CameraVideoRecorder view = new CameraVideoRecorder((Context) app);
		
		view.setId(index);
		return view;		
	}

}
