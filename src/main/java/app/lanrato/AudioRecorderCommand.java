package app.lanrato;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.WavRecorder;

public final class AudioRecorderCommand extends BaseCommand {
    protected BaseRuntimeActivity activity;
    protected WavRecorder recorderView;

    public AudioRecorderCommand() {
        super("AudioRecorder");
        this.activity = null;
    }

    @Override
    public final Value dispatchCommand(final String s, final CommandArgs commandArgs) {
        Value value = null;
        if (s.equals("start")) {
            NativeBridge nativeBridge = null;
            if (commandArgs.hasIndex(0)) {
                nativeBridge = (NativeBridge) commandArgs.getObject(0);
            }
            if (this.recorderView != null && this.recorderView.isRecording()) {
                this.recorderView.stop(true);
            }
            this.recorderView = WavRecorder.create(this.activity, false);
            if (this.recorderView == null) {
                value = CommandArgs.ofBoolean(false);
            } else {
                value = CommandArgs.ofBoolean(this.recorderView.start(nativeBridge));
            }
        } else if (s.equals("stop") && this.recorderView != null && this.recorderView.isRecording()) {
            final NativeBridge target = this.recorderView.getTarget();
            this.recorderView.stop(false);
            if (target != null) {
                final String outputPath = this.recorderView.getOutputPath();
                new Thread(new AudioStopTask(this, outputPath, target)).start();
            }
        }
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
        return new AudioRecorderCommand();
    }

    @Override
    public final Object clone() {
        return new AudioRecorderCommand();
    }
}
