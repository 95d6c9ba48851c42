/*
 * Once started, this thread only posts a ResumeNotifier, given itself, to the activity's UI
 * thread.
 */
package cade.android;

final class ResumeThread extends Thread {

    final DefaultRuntimeActivity activity;

    ResumeThread(DefaultRuntimeActivity defaultRuntimeActivity) {
        activity = defaultRuntimeActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ResumeNotifier(this));
    }
}
