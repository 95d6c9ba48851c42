/*
 * Last step of the start chain: on the UI thread it sends onStarted to scripts with no arguments.
 */
package cade.android;

final class StartedNotifier implements Runnable {

    final StartChildRunnable childRunnable;

    StartedNotifier(StartChildRunnable startChildRunnable) {
        childRunnable = startChildRunnable;
    }

    @Override
    public void run() {
        childRunnable.startRunnable.activity.invokeScript("onStarted", new Object[0]);
    }
}
