/*
 * Records microphone audio into a new file on external storage, in one of two modes. The
 * AudioRecord mode writes 16-bit mono PCM as WAV: start writes a header with zero sizes,
 * PositionListener appends each period's samples through the package-visible fields, and
 * finishRecording patches the sizes. The fallback mode lets MediaRecorder write AMR narrowband in
 * a 3GP container, though the file still gets a .wav name. create builds the recorder, start
 * prepares and starts it, and stop ends the take, with RecorderState tracking the step reached.
 */
package app.lanrato.view;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import app.lanrato.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavRecorder {
	/**
	 * create tries these in order and keeps the first rate that AudioRecord accepts.
	 */
	private static final int[] sampleRates = {44100, 22050, 11025, 8000};
	
	AudioRecord audioRecord = null;
	private MediaRecorder mediaRecorder = null;
	
	short bitsPerSample;
	/**
	 * Highest sample value seen, written by PositionListener; it is reset only in the constructor.
	 */
	int peak = 0;
	
    RandomAccessFile file;
    /**
     * Holds one notification period of audio; start sizes it.
     */
    byte[] buffer;
    /**
     * Bytes of sample data written so far, later used to patch the header sizes.
     */
    int dataLength;

	private String outputPath = null;
	
	private int bufferSize;
	private int periodFrames;
	private int audioSource;
	private int sampleRate;
	private int audioFormat;
	private short channels;
	private RecorderState state;
	private boolean useAudioRecord;
	
	protected NativeBridge target;
	protected Context context;
	
	private WavRecorder(Context context, boolean useAudioRecord, int rate) {
		try {
			this.context = context;
			this.useAudioRecord = useAudioRecord;
			if (this.useAudioRecord) {
				bitsPerSample = 16;
				channels = 1;
				audioSource = MediaRecorder.AudioSource.MIC;
				sampleRate = rate;
				audioFormat = AudioFormat.ENCODING_PCM_16BIT;
				// The period is 120 ms of frames, and the buffer holds two periods: at 44100 Hz
				// that is 5292 frames and 5292 * 2 * 16 * 1 / 8 = 21168 bytes.
				periodFrames = sampleRate * 120 / 1000;
				bufferSize = periodFrames * 2 * bitsPerSample * channels / 8;
				// If the system minimum is larger, the buffer grows to it and the period becomes
				// half the buffer in frames, which keeps the two-period ratio.
				if (bufferSize < AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat)) {
					bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat);
					periodFrames = bufferSize / (2 * bitsPerSample * channels / 8);
				}
				
				audioRecord = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, audioFormat, bufferSize);					
				// A rejected rate leaves the state at ERROR through the catch, which makes create
				// try the next rate.
				if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
					throw new Exception("AudioRecord initialization failed");
				}
				
				// Periodic notifications drive PositionListener, which does all the reading and
				// writing while recording.
				audioRecord.setRecordPositionUpdateListener(positionListener);
				audioRecord.setPositionNotificationPeriod(periodFrames);
			} else {
				this.mediaRecorder = new MediaRecorder();
				this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		 		this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		 		this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}
			
			peak = 0;
			outputPath = null;
			// INITIALIZING means constructed without error; create and start both test for it.
			state = RecorderState.INITIALIZING;			
 		} catch (Exception ex) {
			ex.printStackTrace();
			state = RecorderState.ERROR;
		}
	}

    /**
     * Returns fileName in the folder if it is free, otherwise the first free name with -N inserted
     * before the last dot, counting from 2: 123.wav becomes 123-2.wav, then 123-3.wav.
     */
    private static String uniqueFile(final File pathSegment, String fileName) {
    	File fullFile = new File(pathSegment, fileName);
    	if (fullFile.exists()) {
    		String retryFormat;
    		int period;
    		
    		period = fileName.lastIndexOf('.');
    		if (period != -1) {    			
    			retryFormat = fileName.substring(0, period) + "-%d" + fileName.substring(period);
    		} else {
    			retryFormat = fileName + "-%d";
    		}
    		
    		for (int ix = 2; ix < Integer.MAX_VALUE; ix++) {
    			fullFile = new File(pathSegment, String.format(retryFormat, ix));
    			if (!fullFile.exists()) return fullFile.getPath();
    		}
    		return null;
    	} else {
    		return fullFile.getPath();
    	}
    }
    
    /**
     * Tries the rates from highest to lowest and returns the first instance that reached
     * INITIALIZING; if every rate fails, the 8000 Hz attempt is returned in ERROR. forceFallback
     * selects MediaRecorder, which ignores the rate, and a null forceFallback throws when unboxed.
     */
    public static WavRecorder create(Context context, Boolean forceFallback) {
    	WavRecorder result;
		if (!forceFallback) {
			int ix = 0;
			do {
				result = new WavRecorder(context, true, sampleRates[ix++]);
			} while((ix < sampleRates.length) & (result.state != RecorderState.INITIALIZING));			
		} else {
			result = new WavRecorder(context, false, sampleRates[sampleRates.length - 1]);
		}
    	
    	return result;
    }
	
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private AudioRecord.OnRecordPositionUpdateListener positionListener = new PositionListener(this);	
	/**
	 * Finishes a running take or closes a prepared but unstarted file, then releases the native
	 * recorder of the active mode.
	 */
	private void release() {
		if (state == RecorderState.RECORDING) {
			finishRecording();
		} else {
			if (state == RecorderState.READY & useAudioRecord) {
				try {
					file.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		if (useAudioRecord) {
			if (audioRecord != null) audioRecord.release();
		} else {
			if (mediaRecorder != null) mediaRecorder.release();
		}
	}
	
	/**
	 * Fills in the two header sizes that start wrote as zero. Calling this when not RECORDING
	 * sets ERROR.
	 */
	final void finishRecording() {
		if (state == RecorderState.RECORDING) {
			if (useAudioRecord) {
				audioRecord.stop();
				try {
					// patch the RIFF chunk size and the data chunk size
					file.seek(4);
					// RandomAccessFile writes big-endian, so reverseBytes gives WAV's
					// little-endian. The RIFF size counts all bytes after its own 8: the 36
					// remaining header bytes plus the data, so 21168 data bytes give 21204. The
					// data size sits at offset 40.
					file.writeInt(Integer.reverseBytes(36 + dataLength));
					file.seek(40);
					file.writeInt(Integer.reverseBytes(dataLength));
					file.close();
				} catch (IOException ex) {
					ex.printStackTrace();					
					state = RecorderState.ERROR;
				}
			} else {
				mediaRecorder.stop();
			}
			// A header that could not be patched leaves ERROR in place.
			if (state == RecorderState.RECORDING) state = RecorderState.STOPPED;
		} else {
			Log.e(WavRecorder.class.getName(), "stop() called on illegal state");
			state = RecorderState.ERROR;
		}
	}
	
	/**
	 * Ends the take and optionally releases the recorder. It then deletes an output file that
	 * ended up empty and clears outputPath, so getOutputPath returns null. Calling it when not
	 * recording sets ERROR through finishRecording.
	 */
	public final void stop(boolean releaseResources) {
		finishRecording();
		if (releaseResources) release();
		if (outputPath != null) {
			File path = new File(outputPath);
			if ((path.length() == 0 && path.delete())) {
				outputPath = null;
			}
		}
	}

	public final boolean isRecording() {
		return state == RecorderState.RECORDING;
	}
	
	public final boolean start(NativeBridge target) {
		// The path is built on every call but is used only while the state is INITIALIZING.
		final String path = WavRecorder.uniqueFile(Environment.getExternalStorageDirectory(), Long.toString(System.currentTimeMillis()) + ".wav");
		boolean success = false;
		try {
			// Only a fresh instance takes a path. A second start after a take finds STOPPED, so it
			// releases the recorder and fails, which means each instance records at most once.
			if (state == RecorderState.INITIALIZING) {
				outputPath = path;
				if (!useAudioRecord) mediaRecorder.setOutputFile(outputPath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			state = RecorderState.ERROR;
		}
		
		if (state != RecorderState.ERROR) {
			try {
				if (state == RecorderState.INITIALIZING) {
					if (useAudioRecord) {
						if ((audioRecord.getState() == AudioRecord.STATE_INITIALIZED) & (outputPath != null)) {
							file = new RandomAccessFile(outputPath, "rw");
				            file.setLength(0); // truncate the file
				            // WAV header; the size fields are filled in by finishRecording()
				            file.writeBytes("RIFF");
				            file.writeInt(0);
				            file.writeBytes("WAVE");
				            file.writeBytes("fmt ");
				            // fmt chunk fields: chunk size 16, format 1 for PCM, channels, sample
				            // rate, byte rate, block align and bits per sample.
				            file.writeInt(Integer.reverseBytes(16));
				            file.writeShort(Short.reverseBytes((short) 1));
				            file.writeShort(Short.reverseBytes(channels));
				            file.writeInt(Integer.reverseBytes(sampleRate));
				            // At 44100 Hz, mono, 16-bit, the byte rate is 88200 and the block
				            // align is 2.
				            file.writeInt(Integer.reverseBytes(sampleRate * bitsPerSample * channels / 8));
				            file.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
				            file.writeShort(Short.reverseBytes(bitsPerSample));
				            file.writeBytes("data");
				            file.writeInt(0);
				            // One period of bytes: 5292 * 16 / 8 * 1 = 10584 at 44100 Hz, which is
				            // half the AudioRecord buffer.
				            buffer = new byte[periodFrames*bitsPerSample/8*channels];
							state = RecorderState.READY;
						} else {
							Log.e(WavRecorder.class.getName(), "prepare() method called on uninitialized recorder");
		            		state = RecorderState.ERROR;
						}
					} else {
						mediaRecorder.prepare();
						state = RecorderState.READY;
					}
	            } else {
	            	Log.e(WavRecorder.class.getName(), "prepare() method called on illegal state");
	            	release();
	            	state = RecorderState.ERROR;
	            }
			} catch(Exception e) {
				e.printStackTrace();
				state = RecorderState.ERROR;
			}
			
			if (state != RecorderState.ERROR) {
				if (state == RecorderState.READY) {
					if (useAudioRecord) {
						dataLength = 0;
						audioRecord.startRecording();
						// The bytes of this first read are neither written nor counted in
						// dataLength.
						audioRecord.read(buffer, 0, buffer.length);
					} else {
						mediaRecorder.start();
					}
		            state = RecorderState.RECORDING;
		        } else {
		        	Log.e(WavRecorder.class.getName(), "start() called on illegal state");
		            state = RecorderState.ERROR;
		        }
				
				// target is replaced only when the take actually started.
				if (state != RecorderState.ERROR) {
					this.target = target;
					success = true;
				}
			}
		}
		return success;
	}
	
	public final NativeBridge getTarget() {
		return this.target;
	}
	
	public final String getOutputPath() {
		return outputPath;
	}
}
