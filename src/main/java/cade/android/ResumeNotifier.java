/*
 * Runs for a ResumeThread: passes the activity's pauseFlags to the script's onResume, resets them,
 * and finishes the activity once RuntimeState.appStarted is set.
 */
package cade.android;

final class ResumeNotifier implements Runnable {
    final ResumeThread resumeThread;

    ResumeNotifier(ResumeThread resumeThread) {
        this.resumeThread = resumeThread;
    }

    @Override
    public void run() {
        resumeThread.activity.invokeScript("onResume", resumeThread.activity.pauseFlags);
        // Cleared after the script has seen the flags, so the next resume starts from 0.
        resumeThread.activity.pauseFlags = 0;
        if (RuntimeState.appStarted)
            resumeThread.activity.finish();
    }
}
