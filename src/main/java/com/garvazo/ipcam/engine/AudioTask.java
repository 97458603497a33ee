package com.garvazo.ipcam.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.garvazo.ipcam.gui.UdtTools;

// Talk: started by CameraStreamDriver.setPlaying beside the AudioReceiver, it sends the phone's
// microphone (8 kHz 16-bit PCM) to the camera until stop().
public final class AudioTask implements Runnable {
    private static volatile boolean running;
    private final String deviceId;

    public AudioTask(String deviceId) {
        this.deviceId = deviceId;
        running = true;
    }

    public static void stop() {
        running = false;
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size * 10);
        byte[] pcm = new byte[320];
        recorder.startRecording();
        while (running) {
            int read = recorder.read(pcm, 0, pcm.length);
            if (read > 0 && UdtTools.sendAudioData(deviceId, pcm, read) < 0) {
                break;
            }
        }
        recorder.stop();
        recorder.release();
    }
}
