/*
 * Posts a RenderRunnable, given itself, to the activity's UI thread from whatever thread runs it.
 */
package cade.android;

final class UiPostRunnable implements Runnable {
    final DefaultRuntimeActivity activity;

    UiPostRunnable(DefaultRuntimeActivity defaultRuntimeActivity) {
        activity = defaultRuntimeActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RenderRunnable(this));
    }
}
