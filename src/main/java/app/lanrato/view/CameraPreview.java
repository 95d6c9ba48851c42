/*
 * Camera preview surface that opens a camera when its surface is created, starts and stops the
 * preview on request, and releases the camera when the surface is destroyed. An opened camera is
 * registered with the shared CameraController, and takePicture first hands that controller the
 * current rotation. An orientation tracker keeps the rotation up to date while the surface exists.
 * The previewing and surfaceReady flags decide whether a surface change rebinds the holder and
 * restarts the preview.
 */
package app.lanrato.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

public final class CameraPreview extends PreviewSurface {

	protected Camera camera;
	protected OrientationEventListener orientationListener;
	protected CameraController cameraConfig;
	protected boolean previewing;
	protected boolean surfaceReady;
	protected int rotation;
	
	public CameraPreview(Context context) {
		super(context);
		
		cameraConfig = CameraController.getInstance();
		
		// A display rotation of 0 or 180 starts the stored rotation at 90, and any other rotation
		// starts it at 0, until the tracker updates it.
		switch(activity.getWindowManager().getDefaultDisplay().getOrientation()) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_180:
			rotation = 90;
			break;
		default:
			rotation = 0;
		}
		
		orientationListener = new OrientationTracker(this,context);
	}
	
	/**
	 * Among sizes within 0.05 of the target ratio, picks the one whose height is closest to the
	 * display's shorter side; if no size matches the ratio, picks the closest height overall. For
	 * a 1.333 target, a 1.5 size is skipped. The parameters are written back even if no size was
	 * found.
	 */
	private void choosePreviewSize(double targetRatio) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
		Camera.Size optimalPreviewSize = null;
		if(previewSizes != null) {
			final double ASPECT_TOLERANCE = 0.05;
			final double MAX_DIFF_SIZE = Double.MAX_VALUE;
			double minDiff = MAX_DIFF_SIZE;
			
			Display display = activity.getWindowManager().getDefaultDisplay();
			int targetHeight = Math.min(display.getHeight(), display.getWidth());
			// When the activity's display reports no size, its height is read from the window
			// service instead.
			if(targetHeight <= 0) {
				targetHeight = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
			}

			for(Camera.Size size : previewSizes) {
				double ratio = (double)size.width / size.height;
				if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
					continue;
				if(Math.abs(size.height - targetHeight) < minDiff) {
					optimalPreviewSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
			
			if(optimalPreviewSize == null) {
				minDiff = MAX_DIFF_SIZE;
				for(Camera.Size size : previewSizes) {
					if(Math.abs(size.height - targetHeight) < minDiff) {
						optimalPreviewSize = size;
						minDiff = Math.abs(size.height - targetHeight);
					}
				}
			}
		}
		
		if(optimalPreviewSize != null)
			parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
		camera.setParameters(parameters);
	}
	
	private void bindPreviewDisplay() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (Throwable e) { }
	}
	
	private void setOrientationListening(boolean enable) {
		if(enable)
			orientationListener.enable();
		else
			orientationListener.disable();
	}
	/**
	 * Returns true only if a camera was opened. With several cameras it takes the first
	 * back-facing one and gives up if none faces back. On an exception it releases any camera it
	 * holds and returns false.
	 */
	private boolean openCamera() {
		boolean res = false;
		try {
			int cameraCount = Camera.getNumberOfCameras();
			if(cameraCount > 0) {
				boolean multipleCameras = cameraCount > 1;
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int cameraId = 0;
				
				if(multipleCameras) {
					int selectedCamera = -1;
					for(cameraId = 0; cameraId < cameraCount; cameraId++) {
						Camera.getCameraInfo(cameraId, cameraInfo);
						if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							selectedCamera = cameraId;
							break;
						}
					}
					
					if(selectedCamera == -1)
						return false;
					else
						cameraId = selectedCamera;
					
					camera = Camera.open(cameraId);
				}
				else
					camera = Camera.open(0);
				
				if(camera != null) {
					cameraConfig.setCamera(camera);
					res = true;
				}
			}
		} catch(Exception e) {
			releaseCamera();
			Log.d("LANRATO","openCamera raised exception" + e);
		}
		return res;
	}
	
	private void releaseCamera() {
		if(camera != null) {
			camera.release();
			camera = null;
			cameraConfig.setCamera(null);
		}
	}
	
	/**
	 * Opens and binds the camera on first use, then sizes the preview to the picture's aspect
	 * ratio and starts it. While a preview is already running it does nothing and returns true.
	 */
	public final boolean startPreview() {
		boolean res = true;
		
		if(!previewing) {
			if(camera == null) {
				res = openCamera();
				if(!res)
					return false;
				
				bindPreviewDisplay();
			}

			Camera.Size pictureSize = camera.getParameters().getPictureSize();
			Log.d("TCL","Camera picture size = " + pictureSize.width + ", " + pictureSize.height);
			choosePreviewSize((double)pictureSize.width/pictureSize.height);
			camera.startPreview();
			previewing = true;
		}
		return res;
	}
	
	public final boolean takePicture(Camera.ShutterCallback shutter,Camera.PictureCallback raw,Camera.PictureCallback jpeg) {
		boolean res = false;
		
		if(camera != null) {
			cameraConfig.setRotation(rotation);
			camera.takePicture(shutter, raw, jpeg);
			// Cleared because a capture ends the preview, so a later startPreview starts it again.
			previewing = false;
			res = true;
		}
		return res;
	}
	
	// Stops the preview; with stopCamera true the camera is released as well
	public final boolean stopPreview(boolean stopCamera) {
		boolean res = false;
		
		if(camera != null) {
			// If no release is requested and no preview is running, there is nothing to stop, so
			// it reports success.
			if(!stopCamera && !previewing)
				res = true;
			else {
				try {
					camera.stopPreview();
					if(stopCamera)
						releaseCamera();
					previewing = false;
					res = true;
				} catch(Exception e) { }
			}
		}
		
		return res;
	}
	
	@Override 
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		// A running preview is stopped, rebound to the new holder and restarted. Right after
		// creation, the surfaceReady flag triggers the first bind and start instead.
		if(previewing) {
			stopPreview(false);
			bindPreviewDisplay();
			startPreview();
		}
		if(surfaceReady) {
			surfaceReady = false;
			bindPreviewDisplay();
			startPreview();
		}
	}
	
	@Override 
	public final void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		surfaceReady = true;
		// The camera is opened here, but the preview starts only in the following surfaceChanged.
		openCamera();
		setOrientationListening(true);
	}
	
	@Override 
	public final void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		stopPreview(true);
		setOrientationListening(false);
	}
}
