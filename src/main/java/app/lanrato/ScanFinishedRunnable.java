/*
 * Runs on the UI thread after a media scan and tells the picker's activity that the album save has
 * finished.
 */
package app.lanrato;

final class ScanFinishedRunnable implements Runnable {

    final MediaScanListener scanner;
    
    ScanFinishedRunnable(final MediaScanListener scanner) {
    	this.scanner = scanner;
    }
    
    @Override
    public final void run() {
    	scanner.picker.activity.notifyAlbumSaved();
    }
}
