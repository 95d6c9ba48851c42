/*
 * Keeps the activity so that, when run later, it shows the spinner of that activity's
 * navigationBar.
 */
package cade.android;

/**
 * Shows the navigation bar's progress spinner; posted to the UI thread.
 */
final class ShowProgressRunnable implements Runnable{
    final BaseRuntimeActivity activity;

    ShowProgressRunnable(BaseRuntimeActivity activity){
        this.activity = activity;
    }

    public final void run(){
        activity.navigationBar.showSpinner();
    }
}
