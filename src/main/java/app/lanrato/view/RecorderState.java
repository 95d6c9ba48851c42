/*
 * Steps of WavRecorder: constructed, file prepared, recording, failed and finished.
 */
package app.lanrato.view;

public enum RecorderState {
	INITIALIZING, READY, RECORDING, ERROR, STOPPED;
};
