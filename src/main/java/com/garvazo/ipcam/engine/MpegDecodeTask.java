/*
 * Reassembles bytes from the wrapping buffer inputBuffer into chunks and decodes them through
 * UdtTools into bitmaps shown by the stream driver. After the decoder is set up, run alternates
 * two phases until stopRequested is set. The labelled scan loop copies bytes into frameBuffer: a
 * frame starts at each 00 00 00 01 0C header, and data after the pattern -1,-40,-1,-37 is skipped.
 * The loop breaks out once enough header boundaries have been seen. The decode step then hands
 * frameBuffer to the decoder and removes the consumed prefix. On exit it closes the decoder,
 * clears the view, recycles the bitmap and sends message 6900.
 */
package com.garvazo.ipcam.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.garvazo.ipcam.gui.CamVideoViewer;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.gui.ViewCallback;
import com.garvazo.ipcam.utils.RunnableTask;

public final class MpegDecodeTask extends RunnableTask implements ViewCallback {
    private Handler handler;
    private CameraStreamDriver viewer;
    /**
     * Counts header boundaries since the last decode and is compared against zeroRunLimit.
     */
    private int startCodeCount;
    private int bufferSize;
    /**
     * Collects bytes for the decoder and also serves as the monitor for the 5 ms waits.
     */
    private byte[] frameBuffer;
    private byte[] inputBuffer;
    /**
     * Decode interval in counted boundaries: 3 until the first decode, then 2.
     */
    private int zeroRunLimit;

    private int frameLength;

    /**
     * Set at each header and cleared at the first following 00 00 pair, so each header yields one
     * counted boundary.
     */
    private boolean inStartCode;
    /**
     * True while the bytes after a header are being captured as the 18-byte info block.
     */
    private boolean inFrame;
    private int headerByteCount;


    private String deviceInfo;
    /**
     * Set by the -1,-40,-1,-37 pattern so that following bytes are not collected until the next
     * boundary or header.
     */
    private boolean skipFrame;
    private boolean stopRequested;
    private int inputSize;
    /**
     * Plain bytes are only collected after a header has been seen; hasRoom clears this on
     * overflow.
     */
    private boolean headerSeen;

    private boolean resyncNeeded;
    private String logTag;
    /**
     * Positions in inputBuffer, which wraps at inputSize.
     */
    private int writeIndex;
    private int readIndex;
    private Bitmap currentBitmap;

    public MpegDecodeTask(Handler handler, byte[] inputBuffer) {
        this.startCodeCount = 1;
        this.bufferSize = 409600;
        this.frameBuffer = null;
        this.frameLength = 0;
        this.inFrame = false;
        this.headerByteCount = 0;
        this.deviceInfo = "";
        this.skipFrame = false;
        this.zeroRunLimit = 3;
        this.stopRequested = false;
        this.resyncNeeded = true;
        this.logTag = "PlayMpegThread3";
        this.writeIndex = 0;
        this.readIndex = 0;
        this.inStartCode = false;
        this.headerSeen = false;
        this.currentBitmap = null;

        this.handler = handler;
        this.inputBuffer = inputBuffer;
        this.viewer = CamVideoViewer.getStreamDriver();
        this.viewer.setListener(this);
        this.frameBuffer = new byte[this.bufferSize];
        this.stopRequested = false;
        // Indices into inputBuffer wrap at the driver's frameBufferSize.
        this.inputSize = this.viewer.frameBufferSize;
    }

    /**
     * Returns whether count more bytes fit. If not, the partial frame is discarded and collection
     * waits for the next header, so data over 409600 bytes is never decoded.
     */
    private boolean hasRoom(int count) {
        if (this.frameLength + count <= this.frameBuffer.length) {
            return true;
        }
        // the collected data does not fit; drop it and wait for the next header
        this.frameLength = 0;
        this.inFrame = false;
        this.headerSeen = false;
        return false;
    }


    @Override
    public final void run() {
        int result = UdtTools.glInitDecoder(1);
        Log.d(this.logTag, "### native_gl_init_decoder result = " + result);
        // When the decoder fails to initialise, run returns at once without teardown or message
        // 6900.
        if (result == 1) {
            while (!this.stopRequested) {
                // collect bytes from the ring buffer until a frame is ready to be decoded
                scan:
                while (!this.stopRequested) {
                    // Pauses 5 ms when the read position is exactly five bytes behind writeIndex,
                    // where the five-byte lookahead would reach it.
                    if ((this.readIndex + 5) % this.inputSize == this.writeIndex) {
                        synchronized (this.frameBuffer) {
                            try {
                                this.frameBuffer.wait(5);
                            } catch (InterruptedException e) {
                                this.stopRequested = true;
                                Log.e(this.logTag, "play mpeg thread3 InterruptedException");
                                break scan;
                            }
                        }
                    } else {
                        byte b1 = this.inputBuffer[this.readIndex];
                        byte b2 = this.inputBuffer[(this.readIndex + 1) % this.inputSize];
                        byte b3 = this.inputBuffer[(this.readIndex + 2) % this.inputSize];
                        byte b4 = this.inputBuffer[(this.readIndex + 3) % this.inputSize];
                        byte b5 = this.inputBuffer[(this.readIndex + 4) % this.inputSize];
                        if (b1 == (byte) 0 && b2 == (byte) 0 && b3 == (byte) 0 && b4 == (byte) 1 && b5 == (byte) 12) {
                            // The result is ignored: on overflow hasRoom empties frameBuffer, and
                            // this header then starts a fresh frame.
                            hasRoom(5);
                            this.headerSeen = true;
                            int i = this.frameLength;
                            this.frameLength = i + 1;
                            this.frameBuffer[i] = b1;
                            i = this.frameLength;
                            this.frameLength = i + 1;
                            this.frameBuffer[i] = b2;
                            i = this.frameLength;
                            this.frameLength = i + 1;
                            this.frameBuffer[i] = b3;
                            i = this.frameLength;
                            this.frameLength = i + 1;
                            this.frameBuffer[i] = b4;
                            i = this.frameLength;
                            this.frameLength = i + 1;
                            this.frameBuffer[i] = b5;
                            this.readIndex = (this.readIndex + 5) % this.inputSize;
                            this.inFrame = true;
                            this.inStartCode = true;
                            this.skipFrame = false;
                            this.headerByteCount = 0;
                        } else if (b1 == (byte) -1 && b2 == (byte) -40 && b3 == (byte) -1 && b4 == (byte) -37) {
                            this.inFrame = false;
                            this.skipFrame = true;
                            this.inStartCode = false;
                            this.readIndex = (this.readIndex + 1) % this.inputSize;
                        } else {
                            if (this.inStartCode && b1 == (byte) 0 && b2 == (byte) 0) {
                                int cnt = this.startCodeCount;
                                this.startCodeCount = cnt + 1;
                                // every zeroRunLimit-th boundary hands the collected data to the decoder
                                if (cnt % this.zeroRunLimit == 0 && this.headerSeen) {
                                    this.startCodeCount = 1;
                                    break scan;
                                }
                                if (this.skipFrame) {
                                    this.skipFrame = false;
                                }
                                this.inStartCode = false;
                                if (hasRoom(2)) {
                                    int i = this.frameLength;
                                    this.frameLength = i + 1;
                                    this.frameBuffer[i] = b1;
                                    i = this.frameLength;
                                    this.frameLength = i + 1;
                                    this.frameBuffer[i] = b2;
                                }
                                this.readIndex += 2;
                            } else if (this.inFrame) {
                                if (hasRoom(1)) {
                                    byte[] bArr = this.frameBuffer;
                                    int i = this.frameLength;
                                    this.frameLength = i + 1;
                                    bArr[i] = this.inputBuffer[this.readIndex];
                                    this.headerByteCount++;
                                    // After 18 bytes follow the header, the first 14 of the last
                                    // 18 collected bytes become the snapshot name, read with the
                                    // default charset.
                                    if (this.headerByteCount >= 18) {
                                        this.inFrame = false;
                                        this.deviceInfo = new String(this.frameBuffer, this.frameLength - 18, 14);
                                        this.viewer.setSnapshotName(this.deviceInfo);
                                    }
                                }
                            } else if (this.headerSeen && !this.skipFrame) {
                                if (hasRoom(1)) {
                                    int i2 = this.frameLength;
                                    this.frameLength = i2 + 1;
                                    this.frameBuffer[i2] = b1;
                                }
                            }
                            this.readIndex = (this.readIndex + 1) % this.inputSize;
                        }
                    }
                }
                // An info block left unfinished by the break is abandoned.
                this.inFrame = false;
                if (!this.stopRequested) {
                    this.zeroRunLimit = 2;
                    // results above 1000000 carry the frame width and the number of consumed bytes
                    int decodeStatus = UdtTools.ffmpegMpeg4Decoder(this.frameBuffer, this.frameLength, this.currentBitmap);
                    // For example, 640001234 means width 640 with 1234 bytes consumed. The
                    // remaining bytes move to the front of frameBuffer, or everything is dropped
                    // when the count is 0 or covers the whole frame.
                    if (decodeStatus > 1000000) {
                        int dwidth = decodeStatus / 1000000;
                        int bytesConsumed = decodeStatus % 1000000;
                        if (bytesConsumed <= 0 || bytesConsumed >= this.frameLength) {
                            this.frameLength = 0;
                        } else {
                            System.arraycopy(this.frameBuffer, bytesConsumed, this.frameBuffer, 0, this.frameLength - bytesConsumed);
                            this.frameLength -= bytesConsumed;
                        }
                        this.viewer.sendVideoMode(dwidth);
                        // A bitmap sized for the reported width replaces currentBitmap once the
                        // old one is recycled, and it is passed to the next decoder call.
                        Bitmap bitmap = Bitmap.createBitmap(dwidth, CameraStreamDriver.heightForWidth(dwidth), Bitmap.Config.ARGB_8888);
                        this.viewer.showBitmap(bitmap);

                        if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
                            this.currentBitmap.recycle();
                            this.currentBitmap = null;
                        }
                        this.currentBitmap = bitmap;
                    } else {
                        int bytesConsumed = 0;
                        // Smaller results are a consumed count. Zero, negatives or the full length
                        // remove nothing, so the data stays for the next call.
                        if (decodeStatus <= 0 || decodeStatus >= this.frameLength) {
                            bytesConsumed = 0;
                        } else {
                            System.arraycopy(this.frameBuffer, decodeStatus, this.frameBuffer, 0, this.frameLength - decodeStatus);
                            bytesConsumed = decodeStatus;
                        }
                        this.frameLength -= bytesConsumed;
                    }
                }
            }

            Log.d(this.logTag, "### play mpeg thread3 exit");

            UdtTools.ffmpegMpeg4DecoderExit();

            this.viewer.showBitmap(null);

            if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
                this.currentBitmap.recycle();
                this.currentBitmap = null;
            }

            // Tells the handler that the task has ended.
            this.handler.sendEmptyMessage(6900);
        }
    }
}
