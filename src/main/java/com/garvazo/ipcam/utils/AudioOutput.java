/*
 * Owns one shared AudioTrack that plays 8 kHz mono 16-bit PCM in streaming mode. getAudioTrack
 * creates it on the first call, and releaseAudioTrack tears it down so that the next get builds a
 * new one.
 */
package com.garvazo.ipcam.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public final class AudioOutput {
    private static AudioTrack audioTrack;

    public static AudioTrack getAudioTrack() {
        if (AudioOutput.audioTrack == null) {
            final int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is ten times the platform minimum for this format, so several minimum
            // buffers of written audio can queue up.
            AudioOutput.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 10, AudioTrack.MODE_STREAM);
        }
        return AudioOutput.audioTrack;
    }

    public static void releaseAudioTrack() {
        if (AudioOutput.audioTrack != null) {
            final AudioTrack audioTrack = AudioOutput.audioTrack;
            // The field is cleared before the release calls, so a caller that gets the track
            // during teardown receives a fresh track instead of the one being released.
            AudioOutput.audioTrack = null;
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            Log.d("AudioUtil", "### audio track release.");
        }
    }
}
