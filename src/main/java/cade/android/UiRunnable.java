/*
 * Wraps one bridge call to callNative with "runOnUiThread" as a Runnable. It does no thread
 * switching itself, so the call runs on whatever thread executes it.
 */
package cade.android;

import app.lanrato.NativeBridge;

final class UiRunnable implements Runnable {

    final DefaultRuntimeActivity activity;
    final NativeBridge interp;

    UiRunnable(DefaultRuntimeActivity defaultRuntimeActivity, NativeBridge interpreter) {
        activity = defaultRuntimeActivity;
        interp = interpreter;
    }

    @Override
    public void run() {
        interp.callNative("runOnUiThread");
    }
}
