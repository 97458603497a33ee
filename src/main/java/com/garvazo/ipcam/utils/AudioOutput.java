package com.garvazo.ipcam.utils;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public final class AudioOutput {
    private static AudioTrack audioTrack;

    static {
        AudioOutput.audioTrack = null;
    }

    public static AudioTrack getAudioTrack() {
        if (AudioOutput.audioTrack == null) {
            final int minBufferSize = AudioTrack.getMinBufferSize(8000, 4, 2);
            AudioOutput.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, 4, 2, minBufferSize * 10, AudioTrack.MODE_STREAM);
        }
        return AudioOutput.audioTrack;
    }

    public static void releaseAudioTrack() {
        if (AudioOutput.audioTrack != null) {
            final AudioTrack audioTrack = AudioOutput.audioTrack;
            AudioOutput.audioTrack = null;
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            Log.d("AudioUtil", "### audio track release.");
        }
    }
}
