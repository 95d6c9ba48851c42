package cade.android;

/**
 * Resumes the adapter's activity on whichever thread runs it.
 */
final class ResumeRunnable implements Runnable{

    final BaseRuntimeActivity activity;

    ResumeRunnable(BaseRuntimeActivity a){
        this.activity = a;
    }
   
    public final void run(){
        activity.translationAdapter.resumeActivity();
    }    
}
