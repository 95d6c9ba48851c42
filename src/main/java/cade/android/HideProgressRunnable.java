/*
 * Keeps the activity so that, when run later, it hides the spinner of that activity's
 * navigationBar.
 */
package cade.android;

/**
 * Hides the navigation bar's progress spinner; posted to the UI thread.
 */
final class HideProgressRunnable implements Runnable{

    final BaseRuntimeActivity activity;

    HideProgressRunnable(BaseRuntimeActivity activity){
        this.activity = activity;
    }
   
    public final void run(){
        activity.navigationBar.hideSpinner();
    }    
}
