/*
 * Parses a playback byte stream from the ring buffer streamData, five bytes at a time with
 * wraparound. It first collects a header whose first eight bytes give the offset and length of an
 * index table, which is sent to uiHandler. It then splits the rest at 00 00 00 01 markers into
 * MPEG4, JPEG and audio payloads. Video and JPEG frames go to frameQueue for PlaybackDecoder, and
 * audio blocks are copied into pcmBuffer for AudioDecodeRunnable. All three threads share
 * stopRequested and these package fields.
 */
package com.garvazo.ipcam.engine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.device.MpegFrame;
import com.garvazo.ipcam.gui.CamVideoViewer;
import com.garvazo.ipcam.gui.MyVideoView;
import com.garvazo.ipcam.gui.ViewCallback;
import com.garvazo.ipcam.utils.ByteUtils;
import com.garvazo.ipcam.utils.PlayBackMpegQueue;
import com.garvazo.ipcam.utils.RunnableTask;
import com.garvazo.ipcam.utils.VideoQueue;

/** 
 * 
 * Splits a playback stream into MPEG4, JPEG and audio data and hands
 * them to the decoder threads
 *
 */
public final class Mpeg4PlaybackTask extends RunnableTask implements ViewCallback {
	
	/**
	 * Stored by reference and indexed modulo bufferSize, so it must be at least bufferSize bytes
	 * long.
	 */
	private byte[] streamData = null;
	/**
	 * Shared stop flag polled by this loop, the decoder thread and the audio thread.
	 */
	boolean stopRequested = false;
	String logTag = "PlaybackH264";	
	
	private boolean ready = true;
	private int writePos = 0; 
	private int readPos = 0;	
	/**
	 * Ring length taken from the stream driver; every streamData index is reduced modulo this
	 * value.
	 */
	private int bufferSize = 0;
	private boolean inHeader = true;
	private int headerCount = 0;
	
	/**
	 * Capacity of headerBuf; the header validation keeps tableEnd at or below this, 32768 bytes.
	 */
	private int maxTableLength = 32 * 1024;
	private int tableEnd = 0; // header length up to the end of table2
	private byte[] headerBuf = new byte[maxTableLength];
	private int tableOffset = 0;
	private int tableLength = 0;
	
	private int sessionNameLength = 0;
	private boolean readingSessionName = false;
	/**
	 * Set at a type-12 marker so that the first byte after the session name decides the frame
	 * type.
	 */
	private boolean headerPending = false;
	private byte[] sessionNameBuf = new byte[100];
	private VideoQueue helper = null;
	
	private Object lock= new Object();
	private int chunkSize = 256;
	/**
	 * 12800 bytes; this sizes audioBuffer and is the basis of AudioDecodeRunnable's output buffer.
	 */
	int bufferCapacity = chunkSize * 50;
	/**
	 * Handshake flag guarded by pcmBuffer's monitor: set here, cleared by the audio thread after
	 * playback.
	 */
	boolean pcmReady = false;
	byte[] pcmBuffer = new byte[10240];
	private byte[] audioBuffer = new byte[bufferCapacity];
	private int inCapacity = 400 * 1024;
	private int jpegCapacity = 350 * 1024;
	private byte[] mpegBuffer = null;
	private byte[] jpegBuffer = null;
	private int mpegLength = 0;
	private int jpegLength = 0;
	/**
	 * Stays -1 until the first payload; 0 fills mpegBuffer, 1 fills jpegBuffer, 2 fills
	 * audioBuffer.
	 */
	private int frameType = -1;
	Bitmap frameBitmap = null;
	private String sessionId;
	private Bitmap previewBitmap;
	private MyVideoView videoView;
	Handler uiHandler;
	int decoderId;
	
	PlayBackMpegQueue frameQueue;
	CameraStreamDriver videoDisplay;
	/**
	 * Length of the last audio block copied into pcmBuffer, capped at its 10240 bytes.
	 */
	int frameSize;
	private int fillLength;

	
	public Mpeg4PlaybackTask(MyVideoView mVideoView, byte[] mUdtFeed, String mSessionId, Handler displayHandler) {
		streamData = mUdtFeed; 
		sessionId = mSessionId;
		previewBitmap = null;
		videoView = mVideoView;
		this.uiHandler = displayHandler;
		decoderId = 1;
		videoDisplay = CamVideoViewer.getStreamDriver();
		videoDisplay.setListener(this);
		helper = new VideoQueue();
		frameQueue = new PlayBackMpegQueue();
		mpegBuffer = new byte[inCapacity];
		bufferSize = videoDisplay.frameBufferSize; 
	}
	
	/**
	 * Copies the accumulated bytes into a new array, so mpegBuffer can be refilled. While more
	 * than five frames are queued it waits in 10 ms steps. If stop is requested during that wait,
	 * it returns without enqueuing and leaves mpegLength unchanged.
	 */
	private void flushMpegFrame() {
		byte[] packet = new byte[mpegLength];
		System.arraycopy(mpegBuffer, 0, packet, 0, mpegLength);
		MpegFrame frame = new MpegFrame(packet, mpegLength, sessionId, frameType);
		while (frameQueue.getSize() > 5) {
			synchronized (mpegBuffer) {
				try {
					mpegBuffer.wait(10);
				}catch (InterruptedException e) {
					e.printStackTrace();
					Log.d(logTag, "### PlayBackMpegThread wait for mpeg queue space interrupt.");
					}
				}
			if (stopRequested) {
				return;
				}
			}
		frameQueue.enqueue(frame);
		mpegLength = 0;
		}


	private void flushJpegFrame() {
		byte[] packet = new byte[jpegLength];
		System.arraycopy(jpegBuffer, 0, packet, 0, jpegLength);
		MpegFrame frame = new MpegFrame(packet, jpegLength, sessionId, frameType);
		while (frameQueue.getSize() > 5) {
			synchronized (mpegBuffer) {
				try {
					mpegBuffer.wait(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.d(logTag, "### PlayBackMpegThread wait for mpeg queue space interrupt.");
				}
			}
			if (stopRequested) {
				return;
			}
		}
		frameQueue.enqueue(frame);
		jpegLength = 0;
		}

	/**
	 * Same back-pressure loop with 50 ms waits; used when a type-12 marker ends an MPEG4 frame.
	 */
	private void flushMpegFrameSlow() {
		byte[] packet = new byte[mpegLength];
		System.arraycopy(mpegBuffer, 0, packet, 0, mpegLength);
		MpegFrame frame = new MpegFrame(packet, mpegLength, sessionId, frameType);
		while (frameQueue.getSize() > 5) {
			synchronized (mpegBuffer) {
				try {
					mpegBuffer.wait(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.d(logTag, "### PlayBackMpegThread wait for mpeg queue space interrupt.");
				}
			}
			if (stopRequested) {
				return;
			}
		}
		frameQueue.enqueue(frame);
		mpegLength = 0;
		}


	private void flushJpegFrameSlow() {
		byte[] packet = new byte[jpegLength];
		System.arraycopy(jpegBuffer, 0, packet, 0, jpegLength);
		MpegFrame frame = new MpegFrame(packet, jpegLength, sessionId, frameType);
		while (frameQueue.getSize() > 5) {
			synchronized (mpegBuffer) {
				try {
					mpegBuffer.wait(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.d(logTag, "### PlayBackMpegThread wait for mpeg queue space interrupt.");
				}
			}
			if (stopRequested) {
				return;
			}
		}
		frameQueue.enqueue(frame);
		jpegLength = 0;
		}

	
	@Override
	public final void run() {
		stopRequested = false;
		headerCount = 0;
		// The audio thread starts first; its constructor already initialised the AMR decoder and
		// started the AudioTrack on this thread.
		Thread audioPlayThread = new Thread(new AudioDecodeRunnable(this));
		audioPlayThread.start();
		Log.d(logTag, "nulbuf length " + bufferSize);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Thread decodeThread = new Thread(new PlaybackDecoder(this));
		decodeThread.start();
		CamManager camManager = CameraEngine.getInstance();
		camManager.getDevice();
		while (true) {
			// Waits while the five-byte lookahead would reach writePos.
			if ((readPos+5) % bufferSize == writePos) {
				// waits in this state when the buffer is empty
				synchronized (mpegBuffer) {
					try {
						mpegBuffer.wait(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
						}
					}
				} else {
				// Indices wrap around the ring. Example: with bufferSize 100 and readPos 97, the
				// bytes come from 97, 98, 99, 0 and 1.
				byte byte0 = streamData[readPos];
				byte byte1 = streamData[(readPos + 1) % bufferSize];
				byte byte2 = streamData[(readPos + 2) % bufferSize];
				byte byte3 = streamData[(readPos + 3) % bufferSize];
				byte byte4 = streamData[(readPos + 4) % bufferSize];
				if (inHeader) {
					headerBuf[headerCount++] = byte0;
					if (headerCount == 8) {
						tableOffset = ByteUtils.readIntLittleEndian(headerBuf, 0);
						tableLength = ByteUtils.readIntLittleEndian(headerBuf, 4);
						// Example: offset 0 and length 1000 give tableEnd 1008, so bytes 8 to 1007
						// form the table. Rejected values end the header with tableEnd 0 and send
						// 2011 without data.
						if (tableLength <= 0 || tableLength >= maxTableLength
								|| tableOffset < 0 || tableOffset > maxTableLength - 8 - tableLength) {
							inHeader = false;
							tableEnd = 0;
							Message msg = uiHandler.obtainMessage();
							msg.what = 2011;
							uiHandler.sendMessage(msg);
							} else {
							tableEnd = tableOffset + 8 + tableLength;
							}
						Log.i(logTag, "index table length " + tableLength);
						Log.d(logTag, "table 2 : " + headerBuf[4] + " " + headerBuf[5] + " " + headerBuf[6] + " " + headerBuf[7]);
						}
					// Before the eighth byte, tableEnd is 0 and headerCount is at least 1, so this
					// cannot match early.
					if (headerCount == tableEnd) {
						// end of stream header
						inHeader = false;
						byte[] indextable = new byte[tableLength];
						System.arraycopy(headerBuf, tableOffset + 8, indextable, 0,
								tableLength);
						Message msg = uiHandler.obtainMessage();
						Bundle indexTable = new Bundle();
						indexTable.putByteArray("TABLE2", indextable);
						msg.setData(indexTable);
						msg.what = 2011;
						uiHandler.sendMessage(msg);
						Log.i(logTag, "index table length " + tableLength);
					}					
				} else {
					// A type-12 marker closes the current payload: video goes to the queue, audio
					// is copied into pcmBuffer and the audio thread is notified.
					if (byte0 == 0 && byte1 == 0 && byte2 == 0 && byte3 == 1 && byte4 == 12) {
						// start of a substream
						if (frameType == 0) {
							flushMpegFrameSlow();
						}
						if (frameType == 1) {
							flushJpegFrameSlow();
						}
						if (frameType == 2) {
							// Audio beyond pcmBuffer is dropped. Example: a full 12800-byte
							// audioBuffer yields frameSize 10240.
							frameSize = Math.min(fillLength, pcmBuffer.length);
							fillLength = 0;
							synchronized (pcmBuffer) {
								System.arraycopy(audioBuffer, 0, pcmBuffer, 0, frameSize);
								pcmReady = true;
								pcmBuffer.notify();
							}
						}
						headerPending = true;
						if (!inHeader) {
							readingSessionName = true;
						}
						sessionNameLength = 0;
						// jump over the next 4 bytes
						readPos += 4;
					} else if (byte0 == 0 && byte1 == 0 && byte2 == 0 && byte3 == 1 && byte4 == 11) {
						// flush pending video and switch to audio data
						if (frameType == 0) {
							flushMpegFrame();	
						}
						if (frameType == 1) {
							flushJpegFrame();
						}
						frameType = 2;
						// Together with the increment at the end of the step, this skips all five
						// marker bytes.
						readPos += 4;
					} else if (readingSessionName) {
						// The 18 bytes after a type-12 marker become the sessionId attached to the
						// frames that follow.
						sessionNameBuf[sessionNameLength] = byte0;
						sessionNameLength++;
						if (sessionNameLength >= 18) {
							readingSessionName = false;
							sessionId = new String(sessionNameBuf, 0, 18);
						}
					} else if (headerPending) {
						headerPending = false;
						// A zero byte selects MPEG4 and skips nine bytes including itself. FF D8
						// selects JPEG and stores the FF, while D8 follows as a data byte. Any
						// other byte is consumed and frameType stays as it was.
						if (byte0 == 0) {
							frameType = 0;
							readPos += 8;
						} else {
							if (byte0 == (byte) 0xff && byte1 == (byte) 0xd8) {
								frameType = 1;
								if (jpegBuffer == null)
									jpegBuffer = new byte[jpegCapacity];
								if (jpegLength < jpegBuffer.length)
									jpegBuffer[jpegLength++] = (byte) 0xff;
							}
						}
					} else {
						// actual data byte
						if (frameType == 0) {
							// Bytes past the 400 KB mpegBuffer, the 12800-byte audioBuffer or the
							// 350 KB jpegBuffer are silently dropped.
							if (mpegLength < mpegBuffer.length) {
								mpegBuffer[mpegLength++] = byte0;
							}
						} else if (frameType == 2) {
							if (fillLength < audioBuffer.length) {
								audioBuffer[fillLength++] = byte0;
							}
						} else if (frameType == 1) {
							if (jpegBuffer != null && jpegLength < jpegBuffer.length) {
								jpegBuffer[jpegLength++] = byte0;
								}
							}
					}
				}
				readPos = (readPos + 1) % bufferSize;
			}
			if (stopRequested) {
				break;
			}
		}
		// Interrupting the audio thread wakes it from pcmBuffer.wait.
		if (!audioPlayThread.isInterrupted())
			audioPlayThread.interrupt();
		if (!Thread.currentThread().isInterrupted())
			Thread.currentThread().interrupt();
		// jpegBuffer is allocated again on the next JPEG frame.
		jpegBuffer = null;
		System.gc();
	}
}
