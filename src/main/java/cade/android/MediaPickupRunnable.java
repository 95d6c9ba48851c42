/*
 * Posted to the UI thread after a scan: starts the intent BaseRuntimeActivity.createCropIntent
 * builds for the scanned file, with request code 2; any Throwable instead invokes script
 * onPickupMediaCanceled with the pending callback.
 */
package cade.android;

import android.content.Intent;
import android.net.Uri;

final class MediaPickupRunnable implements Runnable {
	final MediaScanner scanner;
	
	MediaPickupRunnable(MediaScanner scanner){
        this.scanner = scanner;
    }
	
	public final void run(){
	    try {
	        Intent i = BaseRuntimeActivity.createCropIntent(this.scanner.activity, Uri.fromFile(this.scanner.file));                    
	        this.scanner.activity.startActivityForResult(i, 2);
	    } catch (Throwable t) {
	        t.printStackTrace();
	        this.scanner.activity.invokeScript("onPickupMediaCanceled", this.scanner.activity.pendingCallback);
	    } 
	}
}
