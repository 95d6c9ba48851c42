package cade.android;

/**
 * Stops the adapter's main loop on whichever thread runs it.
 */
final class StopRunnable implements Runnable{
    final BaseRuntimeActivity activity;

    StopRunnable(BaseRuntimeActivity a){
        this.activity = a;
    }

    public final void run(){
        activity.translationAdapter.stopMainLoop();
    }
}
