/*
 * Connects to the media scanner on construction, scans the file once connected, and after the scan
 * hands off to MediaPickupRunnable on the UI thread. Both steps are skipped while the activity is
 * finishing; otherwise the connection is closed in finally after posting, even if posting throws.
 */
package cade.android;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{
	private MediaScannerConnection scanner;
	final BaseRuntimeActivity activity;
	File file;
	
	public MediaScanner(BaseRuntimeActivity activity, Context context, File file){
		this.activity = activity;
	    this.file = file;
	    this.scanner = new MediaScannerConnection(context, this);
	    this.scanner.connect();
	}

	public final void onMediaScannerConnected(){
		if(!this.activity.isFinishing())
			this.scanner.scanFile(this.file.getAbsolutePath(), null);
	}
		
	public final void onScanCompleted(String path, Uri uri){
		if(!this.activity.isFinishing()) {
	        try {
	        	this.activity.runOnUiThread(new MediaPickupRunnable(this));
	        } finally {
	            this.scanner.disconnect();
	        }			
	    }
	}
}
