/*
 * Records camera video with sound into a new .mp4 file on external storage, on top of the preview
 * surface it extends. setup builds a MediaRecorder: from a 480p camcorder profile on Honeycomb and
 * later, and with fixed MPEG-4 settings before that. start picks a unique file and begins
 * recording into it; stop ends the take and rebuilds the recorder for the next one. The surface
 * callbacks release the recorder along with the surface and rebuild it for a new surface, while
 * the recording flag, output path and target stay for the caller to collect.
 */
package app.lanrato.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;

import app.lanrato.NativeBridge;

import java.io.File;

public final class CameraVideoRecorder extends PreviewSurface {
	protected boolean recording;
	protected MediaRecorder recorder;
	protected String outputPath;
	protected NativeBridge target;

    /**
     * Returns the path of fileName in the folder if it is free, otherwise the first free name with
     * -N inserted before the last dot, counting from 2. For example, if 123.mp4 exists it tries
     * 123-2.mp4, then 123-3.mp4, and so on; a name without a dot gets the suffix at the end. It
     * returns null only when every number is taken.
     */
    private static String uniqueFile(final File pathSegment, String fileName) {
    	File fullFile = new File(pathSegment, fileName);
    	if (fullFile.exists()) {
    		String retryFormat;
    		int period;
    		
    		period = fileName.lastIndexOf('.');
    		if (period != -1) {    			
    			retryFormat = fileName.substring(0, period) + "-%d" + fileName.substring(period);
    		} else {
    			retryFormat = fileName + "-%d";
    		}
    		
    		for (int ix = 2; ix < Integer.MAX_VALUE; ix++) {
    			fullFile = new File(pathSegment, String.format(retryFormat, ix));
    			if (!fullFile.exists()) return fullFile.getPath();
    		}
    		return null;
    	} else {
    		return fullFile.getPath();
    	}
    }
    
	public CameraVideoRecorder(Context context) {
		super(context);
		setup();
	}

	/**
	 * Returns true once the recorder is configured, but both callers ignore the result. An
	 * exception releases the recorder and leaves it null. The early returns for no camera, no
	 * back-facing camera or no profile keep the partly configured recorder.
	 */
	private boolean setup() {
		boolean result = false;
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// The sources are set before the profile or output format, as the MediaRecorder call
			// order requires.
			recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				int cams = Camera.getNumberOfCameras();
				if (cams > 0) {
					Camera.CameraInfo camInfo = null;
					// With several cameras, the first back-facing one supplies the profile; with
					// exactly one camera, index 0 is used whichever way it faces.
					boolean multiple = (cams > 1);
					CamcorderProfile profile = null;
					
					if (multiple) {
						camInfo = new Camera.CameraInfo();
						int camIdx = -1;
						for (int ix = 0; ix < cams; ix++) {
							Camera.getCameraInfo(ix, camInfo);
							if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
								camIdx = ix;
								break;
							}
						}
						if (camIdx == -1) return result;
						
						profile = CamcorderProfile.get(camIdx, CamcorderProfile.QUALITY_480P);
					} else {
						profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P);
					}
					if (profile == null) return result;
					
					recorder.setProfile(profile);
				} else {
					return result;
				}							
			} else {
				// Before Honeycomb, the container, the AMR narrowband audio encoder, the MPEG-4 SP
				// video encoder and the 640x480 size are set one by one instead of from a profile.
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); 
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
				recorder.setVideoSize(640, 480);
			}
			
			recording = false;
			result = true;
		} catch(Exception ex) {
			ex.printStackTrace();
			releaseRecorder();
		}
		return result;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		// The recorder released with the last surface is built again; a take still awaiting the
		// script's stop is rebuilt by stop().
		if (recorder == null && !recording) setup();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		// A running take is stopped first, so its file is complete. recording stays set, so the
		// script's stop still hands the file over. start() returns false until surfaceCreated or
		// stop() rebuilds the recorder.
		if (recording) {
			try {
				recorder.stop();
			} catch (Exception ex) {}
		}
		releaseRecorder();
	}
	
	/**
	 * Deletes an output file that ended up empty and clears outputPath, so getOutputPath reports
	 * no file. It then resets, releases and nulls the recorder; start and surfaceCreated check for
	 * that null.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			if (outputPath != null) {
				File path = new File(outputPath);
				// A missing file also reports length 0, but its delete fails, so its path is kept.
				if ((path.length() == 0 && path.delete())) {
					outputPath = null;
				}
			}
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}
	
	public final void stop() {
		// Runs when a take is pending or a recorder exists. recorder.stop is called only when both
		// hold, because after surfaceDestroyed the recorder is already gone.
		if (recording | recorder != null) {
			if (recording & recorder != null) {
				try {
					recorder.stop();
				} catch (Exception ex) {}
			}
			recording = false;
			releaseRecorder();
		}
		// setup runs in every case, so a fresh recorder is ready for the next start even if none
		// existed before.
		setup();
	}
	
	public final boolean start(NativeBridge target) {
		boolean success = false;
		// Refuses to start while a take is running, or after the recorder has been released and
		// not yet rebuilt.
		if (!recording & recorder != null) {
			try {
				// Named by the current time in milliseconds, with a -N suffix if that name is
				// taken.
				outputPath = CameraVideoRecorder.uniqueFile(Environment.getExternalStorageDirectory(), Long.toString(System.currentTimeMillis()) + ".mp4");
				recorder.setOutputFile(outputPath);
				// holder is the surface holder inherited from PreviewSurface; the preview display
				// must be set before prepare.
				recorder.setPreviewDisplay(holder.getSurface());
				recorder.prepare();
				recorder.start();
				this.target = target;
				// target and the recording flag are set only after recorder.start succeeds.
				recording = true;
				success = true;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return success;
	}
	
	public final boolean isRecording() {
		return recording;
	}
	
	public final NativeBridge getTarget() {
		return this.target;
	}
	
	public final String getOutputPath() {
		return outputPath;
	}
}
