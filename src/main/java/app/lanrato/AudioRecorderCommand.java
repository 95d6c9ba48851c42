/*
 * Runs WAV audio recording for the "AudioRecorder" command. execute2 must supply the activity
 * first. "start" replaces any running recorder with a new one. "stop" ends the recording and, if a
 * NativeBridge was given at start, reports the saved file through AudioStopTask and
 * AudioStopRunnable on the UI thread.
 */
package app.lanrato;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.WavRecorder;

public final class AudioRecorderCommand extends BaseCommand {
    /**
     * Set only by execute2 from the command payload, null until then, and passed to
     * WavRecorder.create on every start.
     */
    protected BaseRuntimeActivity activity;
    protected WavRecorder recorder;

    public AudioRecorderCommand() {
        super("AudioRecorder");
        this.activity = null;
    }

    @Override
    public final Value dispatchCommand(final String name, final CommandArgs commandArgs) {
        Value value = null;
        if (name.equals("start")) {
            NativeBridge nativeBridge = null;
            if (commandArgs.hasIndex(0)) {
                nativeBridge = (NativeBridge) commandArgs.getObject(0);
            }
            // A recording still in progress is stopped before its recorder reference is
            // overwritten.
            if (this.recorder != null && this.recorder.isRecording()) {
                this.recorder.stop(true);
            }
            this.recorder = WavRecorder.create(this.activity, false);
            if (this.recorder == null) {
                // false tells the caller no recorder could be created; otherwise the caller gets
                // the boolean result of start.
                value = CommandArgs.ofBoolean(false);
            } else {
                value = CommandArgs.ofBoolean(this.recorder.start(nativeBridge));
            }
        } else if (name.equals("stop") && this.recorder != null && this.recorder.isRecording()) {
            // The bridge captured at start decides whether a stop notice is sent; without one,
            // nothing is reported.
            final NativeBridge target = this.recorder.getTarget();
            this.recorder.stop(false);
            if (target != null) {
                final String outputPath = this.recorder.getOutputPath();
                // The notice leaves the calling thread on a new thread, which in turn posts to the
                // UI thread.
                new Thread(new AudioStopTask(this, outputPath, target)).start();
            }
        }
        // null for "stop", for a stop while nothing is recording, and for any other name.
        return value;
    }

    @Override
    public final void run() {
    }

    @Override
    public final void execute2(final CommandArgs commandArgs) {
        this.activity = (BaseRuntimeActivity) commandArgs.payload;
    }

    @Override
    public final BaseCommand copy2() {
        // Copies start empty, with no activity or recorder carried over.
        return new AudioRecorderCommand();
    }

    @Override
    public final Object clone() {
        return new AudioRecorderCommand();
    }
}
