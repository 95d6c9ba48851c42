/*
 * First step of the start chain: it starts a new thread running StartChildRunnable, which posts a
 * StartedNotifier to the UI thread.
 */
package cade.android;

final class StartRunnable implements Runnable {

    final DefaultRuntimeActivity activity;

    StartRunnable(DefaultRuntimeActivity defaultRuntimeActivity) {
        activity = defaultRuntimeActivity;
    }

    @Override
    public void run() {
        new Thread(new StartChildRunnable(this)).start();
    }
}
