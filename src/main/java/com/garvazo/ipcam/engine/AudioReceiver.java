/*
 * Receives AMR audio for a camera through UdtTools, buffers it in a RingBuffer, decodes it in
 * whole 32-byte units and plays the PCM on the AudioTrack from AudioOutput. run loops until stop()
 * or interruption. Each pass reads what fits in the ring buffer and optionally reports a 32-byte
 * zero run to the handler as message 15304. It then drains the buffer into the track, or, while
 * paused, discards it. The track and decoder are released when the loop ends.
 */
package com.garvazo.ipcam.engine;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.AudioOutput;
import com.garvazo.ipcam.utils.RunnableTask;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public final class AudioReceiver extends RunnableTask {
    /**
     * Receiving and decoding both work in units of this many bytes.
     */
    private static final int VOICE_CHUNK_SIZE = 32;
    private Device camera;
    private int bufferSize = 8000;
    /**
     * Holds the decoded output of the largest 800-byte read, since output is ten bytes per input
     * byte.
     */
    private byte[] pcmBuffer = new byte[bufferSize];
    private byte[] amrBuffer = new byte[800];
    private RingBuffer audioBuffer = new RingBuffer();
    private boolean paused;
    private int volume = 1;
    private Handler handler;
    private String logTag = "DecodeAudioThread";
    private boolean running = true;
    /**
     * Volatile because stop() is called from a thread other than the one running run.
     */
    private volatile boolean stopRequested = false;
    /**
     * run clears this flag on start, so enableOverflowCheck only takes effect once the loop is
     * running.
     */
    private boolean overflowCheckEnabled = false;

    public AudioReceiver(Handler handler, Device camera) {
        stopRequested = false;
        this.handler = handler;
        this.camera = camera;
    }

    public final void enableOverflowCheck() {
        overflowCheckEnabled = true;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void disableOverflowCheck() {
        overflowCheckEnabled = false;
    }


    public final void stop() {
        stopRequested = true;
    }

    @Override
    public final void run() {
        AudioTrack at = AudioOutput.getAudioTrack();
        at.play();
        UdtTools.initAmrDecoder();
        byte[] recvBuffer = new byte[5120];
        audioBuffer.reset();
        overflowCheckEnabled = false;
        int errCount = 0;
        while (!stopRequested && !Thread.currentThread().isInterrupted()) {
            // Reads are capped at the ring buffer's free space and at 1600 bytes, so a received
            // block always fits.
            int size = audioBuffer.getFreeSpace();
            if (size > 1600) {
                size = 1600;
            }
            if (size >= VOICE_CHUNK_SIZE) {
                size = UdtTools.recvAudioData(camera.deviceId, recvBuffer, size);
                if (size <= 0) {
                    errCount++;
                    // A result of -1 stops at once. Other non-positive results are retried, and
                    // the 16th failure in a row stops the loop.
                    if (size == -1) {
                        stopRequested = true;
                        break;
                    } else if (errCount > 15) {
                        stopRequested = true;
                        break;
                    }
                    continue;
                } else {
                    // While paused the data is dropped, but the error run still resets because the
                    // read itself succeeded.
                    if (!paused) {
                        audioBuffer.write(recvBuffer, size);
                        errCount = 0;
                    } else {
                        errCount = 0;
                    }
                }
            }
            if (overflowCheckEnabled) {
                // a run of 32 zero bytes in the received data is reported as a talk overflow
                boolean overflow = false;
                // Slides a 32-byte window over the first size bytes. With size below 32 no window
                // fits and nothing is reported.
                for (int startPos = 0; startPos <= size - VOICE_CHUNK_SIZE; startPos++) {
                    int zeroCount = 0;
                    for (int j = 0; j < VOICE_CHUNK_SIZE && recvBuffer[startPos + j] == 0; j++) {
                        zeroCount++;
                    }
                    if (zeroCount == VOICE_CHUNK_SIZE) {
                        overflow = true;
                        break;
                    }
                }
                if (overflow) {
                    Message msg = handler.obtainMessage();
                    msg.what = 15304;
                    handler.sendMessage(msg);
                    Log.i(logTag, "camera talk overflow 00000000000000000000000000000000\n");
                }
            }
            if (paused) {
                Log.d(logTag, "Audio pause ...\n");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(logTag, "audio pause sleep error " + e.toString());
                    Thread.currentThread().interrupt();
                }
                // Clearing the ring buffer on each pause tick keeps stale audio from playing on
                // resume.
                audioBuffer.reset();
            } else {
                while (true) {
                    if (stopRequested || audioBuffer.getCount() < VOICE_CHUNK_SIZE) {
                        break;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    int amrSize = audioBuffer.getCount();
                    // Rounds down to whole 32-byte units and caps at amrBuffer's 800 bytes. For
                    // example, 1000 buffered bytes give 992, then 800.
                    amrSize -= amrSize % VOICE_CHUNK_SIZE;
                    if (amrSize > 800) {
                        amrSize = 800;
                    }
                    audioBuffer.read(amrBuffer, amrSize);
                    UdtTools.amrDecoder(amrBuffer, amrSize, pcmBuffer, 0, 1);
                    if (volume > 1) {
                        // ByteBuffer.wrap reads big-endian shorts. Each sample is multiplied and
                        // narrowed back to a short.
                        ShortBuffer shortBuf = ByteBuffer.wrap(pcmBuffer).asShortBuffer();
                        int remaining = shortBuf.remaining();
                        for (int i = 0; i < remaining; i++) {
                            int position = shortBuf.position();
                            shortBuf.put(position + i, (short) (shortBuf.get(position + i) * volume));
                        }
                    }
                    // Ten PCM bytes per AMR byte: 800 bytes in give 8000 out, the full pcmBuffer.
                    at.write(pcmBuffer, 0, amrSize * 10);
                }
            }
        }
        AudioOutput.releaseAudioTrack();
        UdtTools.exitAmrDecoder();
        paused = false;
        Log.d(logTag, "run: ended");
    }
}
