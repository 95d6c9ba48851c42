package app.lanrato.view;

import android.media.AudioRecord;

import java.io.IOException;

/**
 * Runs on every period notification. It appends the bytes one read filled to the file, adds their
 * count to dataLength, and updates the peak sample.
 */
final class PositionListener implements AudioRecord.OnRecordPositionUpdateListener {
	final WavRecorder recorder;
	PositionListener(WavRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public final void onMarkerReached(AudioRecord recorder) { }
	@Override
	public final void onPeriodicNotification(AudioRecord audioRecord) {
		int value = 0;
		// Only the bytes this read filled are kept; an error code (below 0) keeps none.
		int count = Math.max(recorder.audioRecord.read(recorder.buffer, 0, recorder.buffer.length), 0);
		try {
			recorder.file.write(recorder.buffer, 0, count);
			recorder.dataLength += count;					
			
			if (recorder.bitsPerSample == 16) {
				for (int ix = 0; ix < count / 2; ix++) {
					// little-endian 16-bit sample
					value = (short) ((recorder.buffer[ix * 2 + 1] << 8) | (recorder.buffer[ix * 2] & 0xFF));
					// Only positive sample values can raise peak; negative swings never do.
					if (value > recorder.peak) recorder.peak = value;
				}
			}
			else {
				for (int ix = 0; ix < count; ix++) {
					// 8-bit samples are unsigned around 128.
					value = (recorder.buffer[ix] & 0xFF) - 128;
					if (value > recorder.peak) recorder.peak = value;
				}
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
			// A write failure ends the recording so the header sizes still get written.
			recorder.finishRecording();
		}
	}
};
