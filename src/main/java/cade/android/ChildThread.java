/*
 * Runs on its own thread once started, and that thread makes one bridge call to callNative with
 * "runOnChildThread".
 */
package cade.android;

import app.lanrato.NativeBridge;

final class ChildThread extends Thread {

    final DefaultRuntimeActivity activity;
    final NativeBridge interp;

    ChildThread(DefaultRuntimeActivity defaultRuntimeActivity, NativeBridge interpreter) {
        activity = defaultRuntimeActivity;
        interp = interpreter;
    }

    @Override
    public void run() {
        // This call sits in run, so after start() it executes on this thread and not on the thread
        // that started it.
        interp.callNative("runOnChildThread");
    }
}
