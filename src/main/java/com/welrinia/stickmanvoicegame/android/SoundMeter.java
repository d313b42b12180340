/*
 * start() opens and starts an 8000 Hz recording sized by the platform minimum, getAmplitude()
 * reads one buffer per call, and stop() releases the recorder, so calls must come in that order.
 */
package com.welrinia.stickmanvoicegame.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone as mono 16-bit PCM. getAmplitude() returns the peak absolute sample of the
 * latest read, 0 to 32767.
 */
public class SoundMeter {

	private static final int SAMPLE_RATE = 8000;

	private AudioRecord audioRecord;
	private short[] buffer;

	public void start() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// The minimum size is in bytes; each 16-bit sample takes two, so half as many shorts.
		buffer = new short[bufferSize / 2];
		audioRecord.startRecording();
	}

	public double getAmplitude() {
		int read = audioRecord.read(buffer, 0, buffer.length);
		int peak = 0;
		// Only the samples actually read count; a zero or negative result leaves the peak at 0.
		for (int i = 0; i < read; i++) {
			peak = Math.max(peak, Math.abs(buffer[i]));
		}
		// Math.abs(-32768) gives 32768 as an int, so the clamp keeps the top at 32767.
		return Math.min(peak, 32767);
	}

	public void stop() {
		audioRecord.stop();
		audioRecord.release();
	}

}
