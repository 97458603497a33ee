/*
 * Decodes AMR chunks handed over by a JpegPlaybackTask and plays the PCM on the AudioTrack from
 * AudioOutput. The owner fills amrBuffer and amrLength, sets playing and notifies on amrBuffer.
 * run decodes one chunk, writes it, clears playing and waits again, until owner.finished is set.
 * The decoder and track opened in the constructor are released after the loop.
 */
package com.garvazo.ipcam.engine;

import android.media.AudioTrack;
import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.AudioOutput;

final class AudioPlaybackThread implements Runnable {
    final JpegPlaybackTask owner;
    private byte[] pcmBuffer;
    private int bufferLength;
    private AudioTrack audioTrack;

    public AudioPlaybackThread(JpegPlaybackTask owner) {
        this.owner = owner;
        // Ten PCM bytes are reserved per unit of owner.sampleCount. The whole buffer is written
        // for every chunk, whatever amrLength is.
        this.bufferLength = owner.sampleCount * 10;
        this.pcmBuffer = new byte[this.bufferLength];
        this.audioTrack = null;
        int res = UdtTools.initAmrDecoder();
        Log.d(owner.logTag, "amr deocder init " + res);
        this.audioTrack = AudioOutput.getAudioTrack();
        this.audioTrack.play();
    }

    @Override
    public final void run() {
        while (!this.owner.finished) {
            if (this.owner.playing) {
                UdtTools.amrDecoder(this.owner.amrBuffer, this.owner.amrLength, this.pcmBuffer, 0, 1);
                this.audioTrack.write(this.pcmBuffer, 0, this.bufferLength);
                this.owner.playing = false;
            } else {
                synchronized (this.owner.amrBuffer) {
                    try {
                        // Rechecking playing under the lock avoids a wait when a chunk was flagged
                        // after the outer test.
                        if (!this.owner.playing)
                            this.owner.amrBuffer.wait();
                    } catch (InterruptedException e) {
                        // Setting finished makes the outer loop exit after the interrupted wait.
                        this.owner.finished = true;
                        AudioOutput.releaseAudioTrack();
                        UdtTools.exitAmrDecoder();
                        e.printStackTrace();
                    }
                }
            }
        }
        AudioOutput.releaseAudioTrack();
        UdtTools.exitAmrDecoder();
    }
}
