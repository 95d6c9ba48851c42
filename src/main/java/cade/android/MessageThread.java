/*
 * Holds one message's recipient, kind, flags and body. When started, its thread only posts a
 * MessageRunnable to the activity's UI thread, which reads these fields there.
 */
package cade.android;

final class MessageThread extends Thread {

    final DefaultRuntimeActivity activity;
    final String to;
    final int kind;
    final int flags;
    final String body;

    MessageThread(DefaultRuntimeActivity defaultRuntimeActivity, String to, int kind, int flags, String body) {
        activity = defaultRuntimeActivity;
        this.to = to;
        this.kind = kind;
        this.flags = flags;
        this.body = body;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new MessageRunnable(this));
    }
}
