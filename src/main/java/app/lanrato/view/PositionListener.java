package app.lanrato.view;

import android.media.AudioRecord;

import java.io.IOException;

/**
 * Runs on every period notification. It appends one buffer to the file, adds its byte count to
 * dataLength, and updates the peak sample.
 */
final class PositionListener implements AudioRecord.OnRecordPositionUpdateListener {
	final WavRecorder recorder;
	PositionListener(WavRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public final void onMarkerReached(AudioRecord recorder) { }
	@Override
	public final void onPeriodicNotification(AudioRecord xRecorder) {
		int value = 0;
		recorder.audioRecord.read(recorder.buffer, 0, recorder.buffer.length);
		try {
			recorder.file.write(recorder.buffer);
			recorder.dataLength += recorder.buffer.length;					
			
			if (recorder.bitsPerSample == 16) {
				for (int ix = 0; ix < (int) (recorder.buffer.length / 2); ix++) {
					// little-endian 16-bit sample
					value = (short) ((recorder.buffer[ix * 2 + 1] << 8) | (recorder.buffer[ix * 2] & 0xFF));
					// Only positive sample values can raise peak; negative swings never do.
					if (value > recorder.peak) recorder.peak = value;
				}
			}
			else {
				for (int ix = 0; ix < recorder.buffer.length; ix++) {
					if (recorder.buffer[ix] > recorder.peak) recorder.peak = recorder.buffer[ix];
				}
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
			// A write failure ends the recording so the header sizes still get written.
			recorder.finishRecording();
		}
	}
};
