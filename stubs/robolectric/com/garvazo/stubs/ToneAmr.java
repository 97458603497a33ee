// Stand-in for the AMR codec behind UdtTools.initAmrDecoder/amrDecoder/exitAmrDecoder and for the
// camera's microphone: the camera's sound is a plain tone, sent as 32-byte AMR-NB 12.2 kbit/s frames
// (20 ms, 160 samples at 8 kHz each). A frame here holds the header byte 0x3C, the tone's frequency
// (Hz, 2 bytes), its amplitude (2 bytes) and the number of its first sample (4 bytes), all big-endian;
// decoding turns each frame back into 160 samples of that sine (other frames: silence): 320 bytes of
// 16-bit little-endian PCM a frame, len*10 in all.
package com.garvazo.stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ToneAmr {
    static final int FRAME = 32;
    static final int SAMPLES = 160;
    private static final byte HEADER = 0x3C;

    private ToneAmr() {
    }

    /** Frames n.. of a tone of the given frequency into out, count frames. */
    static void encode(int frequency, int amplitude, long firstFrame, int count, byte[] out) {
        for (int f = 0; f < count; f++) {
            ByteBuffer frame = ByteBuffer.wrap(out, f * FRAME, FRAME);
            frame.put(HEADER).putShort((short) frequency).putShort((short) amplitude)
                    .putInt((int) ((firstFrame + f) * SAMPLES));
            while (frame.hasRemaining()) {
                frame.put((byte) 0);
            }
        }
    }

    /** Decodes len bytes of frames into pcm from offset; returns the PCM bytes written (len*10). */
    static int decode(byte[] amr, int len, byte[] pcm, int offset) {
        ByteBuffer out = ByteBuffer.wrap(pcm, offset, pcm.length - offset).order(ByteOrder.LITTLE_ENDIAN);
        for (int at = 0; at + FRAME <= len; at += FRAME) {
            ByteBuffer frame = ByteBuffer.wrap(amr, at, FRAME);
            boolean tone = frame.get() == HEADER; // any other frame decodes to silence
            int frequency = frame.getShort() & 0xffff;
            int amplitude = tone ? frame.getShort() : 0;
            long first = frame.getInt() & 0xffffffffL;
            for (int i = 0; i < SAMPLES; i++) {
                out.putShort((short) (amplitude * Math.sin(2 * Math.PI * frequency * (first + i) / 8000.0)));
            }
        }
        return (len / FRAME) * FRAME * 10;
    }
}
