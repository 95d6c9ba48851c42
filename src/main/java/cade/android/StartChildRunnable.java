/*
 * Runs on the thread StartRunnable creates and posts a StartedNotifier back to the activity's UI
 * thread.
 */
package cade.android;

final class StartChildRunnable implements Runnable {
    final StartRunnable startRunnable;

    StartChildRunnable(StartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.activity.runOnUiThread(new StartedNotifier(this));
    }
}
