/*
 * Connects to the media scanner as soon as it is built and scans the saved path once connected.
 * When the scan completes, it posts ScanFinishedRunnable to the UI thread and disconnects. Both
 * callbacks do nothing once the picker's activity is finishing.
 */
package app.lanrato;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection connection;
	private String path;
	final MediaPicker picker;
	
	public MediaScanListener(final MediaPicker picker, final Context context, final String path) {
		this.picker = picker;
		this.path = path;
		connection = new MediaScannerConnection(context, this);
		connection.connect();
	}
	
	@Override
	public final void onMediaScannerConnected() {
		if(picker.activity.isFinishing()) return;
		connection.scanFile(path, null);
	}
	
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
		if(picker.activity.isFinishing()) return;
		// The disconnect sits in finally so the connection closes even if posting the runnable
		// throws.
		try {
			picker.activity.runOnUiThread(new ScanFinishedRunnable(this));
		} finally {
			connection.disconnect();
		}
	}
}
