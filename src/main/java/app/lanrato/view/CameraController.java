/*
 * Process-wide holder for a Camera, created lazily by getInstance, that lets callers change the
 * capture rotation; setRotation does nothing until setCamera has supplied a camera.
 */
package app.lanrato.view;

import android.hardware.Camera;

public final class CameraController {
	private static CameraController instance;
	protected Camera camera;
	
	private CameraController() { }
	
	public static CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}
	
	public final void setRotation(int rotation) {
		if (camera != null) {
			// The parameters are read, changed and written back as a whole.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setRotation(rotation);
			camera.setParameters(parameters);
		}
	}
	
	public final void setCamera(Camera camera) {
		this.camera = camera;
	}
}
