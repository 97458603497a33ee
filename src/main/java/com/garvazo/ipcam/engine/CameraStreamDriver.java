/*
 * Runs one camera session from connection to teardown. run() sends the transport command, reads
 * the reply to pick a JPEG, MPEG4 or H.264 path and posts the render mode and bitrate to the
 * handler. It then starts an audio receiver thread and usually blocks in a receive loop that pulls
 * stream bytes into a direct buffer and renders frames. Each loop ends on the volatile stopped
 * flag (which stopPlayback can set from another thread), on interrupt, on a -1 receive, or after
 * more than 15 empty receives in a row; releaseStream then does the shared teardown. The public
 * setters route reverse, snapshot name, zoom and snapshots to glSurfaceView, panoView or
 * videoView, chosen by the GL capability and decoder type.
 */
package com.garvazo.ipcam.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.device.BitrateInfo;
import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.device.StreamStats;
import com.garvazo.ipcam.gui.Message_alarm;
import com.garvazo.ipcam.gui.MyGLPanoView;
import com.garvazo.ipcam.gui.MyGLSurfaceView;
import com.garvazo.ipcam.gui.MyVideoView;
import com.garvazo.ipcam.gui.R;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.gui.VideoFrame;
import com.garvazo.ipcam.gui.ViewCallback;
import com.garvazo.ipcam.utils.DecoderType;
import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.ipcam.utils.RecordFileControl;
import com.garvazo.ipcam.utils.RunnableTask;
import com.garvazo.jni.IpedParser;
import com.garvazo.jni.VideoDecoder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Implements FrameListener so another frame source can push VideoFrame objects through onFrame,
 * and Runnable so run() performs the whole session on the caller's thread.
 */
public final class CameraStreamDriver implements FrameListener, Runnable {
	private MyVideoView videoView;
	private MyGLSurfaceView glSurfaceView;
	private MyGLPanoView panoView;
	private boolean panoramic;
	private boolean ready = true;
	private boolean playbackMode = false;
	/**
	 * Holds a DecoderType constant minus one; every branch compares against this offset form, so
	 * any stored value must keep it.
	 */
	private int decoderType = DecoderType.JPEG - 1;
	private RunnableTask mpegDecodeTask = null;
	private Thread audioThread = null;
	private AudioReceiver audioReceiver = null;
	/**
	 * run() sets this to 307200 for all three decoder types, and it sizes frameBuffer.
	 */
	public int frameBufferSize = 0;
	private byte[] frameBuffer = null;
	private String deviceId;
	private byte[] readBuffer;
	/**
	 * Result of the last receive: a positive byte count, 0 or less when no data arrived, and -1
	 * when the connection is broken.
	 */
	private int receivedLength = 0;
	private int bufferOffset = 0;
	/**
	 * Cleared on a receive failure or by stopPlayback; releaseStream posts the connection-break
	 * message and the delayed 5500 only while this is still true.
	 */
	boolean connected = true;
	/**
	 * Volatile because stopPlayback writes it from another thread while the receive loops poll it
	 * on every pass; run() clears it at session start.
	 */
	volatile boolean stopped = true;
	private boolean reverse = false;
	//视频帧的宽,高
	private int frameWidth;
	private int frameHeight;
	private String logTag = "CamConnectDriver";
	private String snapshotName = "";
	private int glCapability = 0;
	private boolean muted = false;
	Handler handler;
	private ViewCallback listener;
	/**
	 * Device ids for which stopPlayback also removes timeoutTask from the handler; the match
	 * ignores case.
	 */
	private String[] knownDeviceIds = {"11111111", "22222222", "33333333",
            "44444444", "55555555", "66666666", "77777777",
            "88888888", "99999999", "20000012" };
    /**
     * Built once per driver with a reference back to it, and only ever removed here, in
     * stopPlayback.
     */
    private Runnable timeoutTask = new ReconnectTimeoutTask(this);
    
	/**
	 * Only stores the views and settings; nothing connects until run() is called, and capability
	 * later decides between the GL views and the bitmap videoView.
	 */
	public CameraStreamDriver(MyVideoView videoView, MyGLSurfaceView glSurfaceView, MyGLPanoView panoView, boolean panoramic, Handler handler, int capability) {
		this.videoView = videoView;
		this.glSurfaceView = glSurfaceView;
		this.panoView = panoView;
		this.handler = handler;
		this.glCapability = capability;
		this.panoramic = panoramic;
	}

	/**
	 * Maps a known stream width to its height, for example 1920 gives 1080; any other width,
	 * including 0, gives 0.
	 */
	public static int heightForWidth(final int w) {
		int h = 0;
		if (w == 1280)
			h = 720;
		else if (w == 640)
			h = 480;
		else if (w == 352)
			h = 288;
		else if (w == 1920)
			h = 1080;
		else if (w == 2304)
			h = 1296;

		return h;
	}

	/**
	 * Posts 7002 with a resolution code in arg1: width 352 gives 0, 640x480 gives 1, 1280x720
	 * gives 2, 1920 gives 3, 1280x1024 or 1280x960 gives 4, 2304 gives 6. Other sizes post
	 * nothing, and because 1280x720 is tested first, any other 1280 size reaches only the last
	 * branch.
	 */
	private void notifyResolution(final int width, final int height) {
		if (width == 1280 && height == 720) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		} else if (width == 640 && height == 480) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		} else if (width == 352) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		} else if (width == 1920 ) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 3;
			handler.sendMessage(msg);
		} else if (width == 2304 ) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 6;
			handler.sendMessage(msg);
		}else if(width == 1280 && (height == 1024 || height == 960)){
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 4;
			handler.sendMessage(msg);
		}
	}

	/**
	 * GL rendering applies only when the constructor's capability is at least 131072; run() zeroes
	 * it in playback mode, which forces the bitmap path.
	 */
	private boolean isGlSupported() {
		return (glCapability >= 131072);
	}

	/**
	 * Receive-and-decode loop for MPEG4 and H.264. It runs on the caller's thread until it is
	 * stopped, interrupted or loses the connection, then calls releaseStream.
	 */
	private void decodeVideoFrames() {
		// The decoder's second argument is 1 for MPEG4 and 0 for the other stream type that
		// reaches this loop.
		int isMpeg4 = 0;
		if (decoderType == DecoderType.MPEG4 - 1) {
			isMpeg4 = 1;
		}
		VideoDecoder decoder = new VideoDecoder(0, isMpeg4);
		final VideoFrame vf = new VideoFrame();
		// Always created, but it is started and fed bytes and frames only while
		// Message_alarm.statsEnabled is set; stop() runs at the end either way.
		StreamStats stats = new StreamStats(new StreamCallbacks(this));
		if (Message_alarm.statsEnabled) {
			stats.start();
		}
		// Receive target. Each read is capped at the smaller of the decoder's free space and this
		// 4096-byte capacity.
		ByteBuffer streamBuffer = ByteBuffer.allocateDirect(4096);
		// Reapplies a reversal stored on the device, so the view is flipped from the first frame
		// on.
		if (CameraEngine.getInstance().getDevice().reversed) {
			setReverse(true);
		}
		if (!panoramic) {
			RecordFileControl.setVideoFormat(deviceId);
		}
		int timeoutCount = 0;
		while (!Thread.currentThread().isInterrupted()) {
			if (stopped)
				break;

			int space = decoder.getFreeSpace();
			// With 1 byte or less free, no receive happens and this pass pushes 0 bytes and only
			// checks for a ready frame. There is no sleep, so the loop spins until space frees up.
			if (space <= 1) {
				Log.i(logTag, "############## space " + space + " not enough");
				receivedLength = 0;
			} else {
				receivedLength = UdtTools.recvToDirectBuffer(deviceId, streamBuffer,
						Math.min(space, streamBuffer.capacity()), 1);
				if (Message_alarm.statsEnabled) {
					stats.onBytes(receivedLength);
				}
				// A -1 ends the session at once. More than 15 non-positive results in a row also
				// end it, which is roughly 15 seconds given the 1-second sleeps, and any positive
				// read resets the count.
				if (receivedLength <= 0) {
					timeoutCount++;
					if (receivedLength == -1) {
						// Clearing connected before releaseStream stops it from posting a
						// connection-break message and 5500 on top of the 2020 sent here.
						stopped = true;
						connected = false;
						Message msg = handler.obtainMessage();
						msg.what = 2020;
						msg.arg1 = R.string.device_manager_time_out_or_device_off_line;
						handler.sendMessage(msg);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
					}
					if (timeoutCount > 15) {
						stopped = true;
						connected = false;
						Message msg = handler.obtainMessage();
						msg.what = 2020;
						msg.arg1 = R.string.device_manager_time_out_or_device_off_line;
						handler.sendMessage(msg);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					continue;
				} else {
					timeoutCount = 0;
				}
			}

			decoder.consumeNalUnitsFromDirectBuffer(streamBuffer, receivedLength, 0);

			if (decoder.isFrameReady()) {
				// vf.width holds the decoder's output byte size, not pixels. The output buffer is
				// reallocated and the resolution announced only when that size changes, for
				// example on the first frame or when the stream switches from 640x480 to 1280x720.
				if (vf.width != decoder.getOutputByteSize()) {
					vf.width = decoder.getOutputByteSize();
					vf.buffer = ByteBuffer.allocateDirect(vf.width);

					notifyResolution(decoder.getWidth(), decoder.getHeight());
				}

				// The decoder's width goes into vf.height and its height into vf.frameRate;
				// onFrame reads these fields back the same way.
				vf.height = decoder.getWidth();
				vf.frameRate = decoder.getHeight();
				vf.fileName = decoder.getTimestamp();
				// The first 14 characters of the decoder timestamp become the snapshot name, so
				// the timestamp must be at least that long.
				setSnapshotName(vf.fileName.substring(0, 14));
				decoder.decodeFrameToDirectBuffer(vf.buffer);
				if (Message_alarm.statsEnabled) {
					stats.onFrame();
				}
				// Panoramic sessions draw through panoView and the rest through glSurfaceView;
				// this loop never draws to videoView.
				if (panoramic) {
					panoView.loadFrame(vf);
				} else {
					glSurfaceView.drawFrame(vf);
				}
			}
		}

		releaseStream();
		stats.stop();
		Log.d(logTag, "panoViewDecode: ended");
	}

	/**
	 * JPEG path with the same receive and timeout rules as decodeVideoFrames. Bytes go into a
	 * native parser that splits out whole JPEG frames, and each frame is decoded to a Bitmap and
	 * shown on videoView.
	 */
	private void decodeJpegStream() {
		ByteBuffer streamBuffer = ByteBuffer.allocateDirect(4096);
		if (CameraEngine.getInstance().getDevice().reversed) {
			setReverse(true);
		}
		IpedParser parser = new IpedParser();
		// The direct frame buffer starts at 409600 bytes and the Java array that BitmapFactory
		// reads starts at 30720; each grows when a frame is larger.
		ByteBuffer jpegBuffer = ByteBuffer.allocateDirect(409600);
		byte[] jpegByteBuffer = new byte[30720];
		Bitmap img = null;
		if (!panoramic) {
			RecordFileControl.setVideoFormat(deviceId);
		}
		int timeoutCount = 0;
		while (!Thread.currentThread().isInterrupted()) {
			if (stopped)
				break;

			int space = parser.freeSpace();
			if (space <= 1) {
				Log.i(logTag, "############## space " + space + " not enough");
				receivedLength = 0;
			} else {
				receivedLength = UdtTools.recvToDirectBuffer(deviceId, streamBuffer,
						Math.min(space, streamBuffer.capacity()), 1);
				if (receivedLength <= 0) {
					timeoutCount++;
					if (receivedLength == -1) {
						stopped = true;
						connected = false;
						Message msg = handler.obtainMessage();
						msg.what = 2020;
						msg.arg1 = R.string.device_manager_time_out_or_device_off_line;
						handler.sendMessage(msg);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
					}
					if (timeoutCount > 15) {
						stopped = true;
						connected = false;
						Message msg = handler.obtainMessage();
						msg.what = 2020;
						msg.arg1 = R.string.device_manager_time_out_or_device_off_line;
						handler.sendMessage(msg);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				} else {
					timeoutCount = 0;
				}
			}

			parser.push(streamBuffer, 0, receivedLength);
			parser.parse();
			int frameReady = parser.gotFrame();
			if (frameReady > 0) {
				int jpegSize = parser.getFrameSize();
				// Growth adds jpegSize % 1024 to the size. A 50000-byte frame gives 50000 + 848 =
				// 50848, so the new capacity is always at least jpegSize.
				if (jpegSize > jpegBuffer.capacity()) {
					jpegBuffer = ByteBuffer.allocateDirect(jpegSize + jpegSize % 1024);
				}
				if (jpegSize > jpegByteBuffer.length) {
					jpegByteBuffer = new byte[jpegSize + jpegSize % 1024];
				}
				parser.getFrameData(jpegBuffer, jpegSize);
				// Sets the position back to 0, so the copy starts at the buffer's first byte
				// whatever position the native call left.
				jpegBuffer.rewind();
				jpegBuffer.get(jpegByteBuffer, 0, jpegSize);
				// Only the first jpegSize bytes are decoded, because the array may be larger from
				// an earlier frame.
				img = BitmapFactory.decodeByteArray(jpegByteBuffer, 0, jpegSize);
				Log.d(logTag, "decodeIP1001: jpeg frame size " + jpegSize);
				videoView.setImage(img);
			}
		}

		releaseStream();
		Log.d(logTag, "decodeIP1001: ended");
	}

	/**
	 * Shared teardown run at the end of both decode loops: UI messages, audio shutdown, render
	 * reset, then socket release, in that order.
	 */
	private void releaseStream() {
		// In live mode a pending 5500 is cleared. If connected is still true, meaning neither a
		// receive failure nor stopPlayback cleared it, a connection-break message is posted and
		// 5500 is rescheduled 20 seconds later.
		if (!playbackMode) {
			handler.removeMessages(5500);
			if (connected) {
				Message msg = handler.obtainMessage();
				msg.what = 2080;
				msg.arg1 = R.string.webcam_connection_break_str;
				handler.sendMessage(msg);
				handler.sendEmptyMessageDelayed(5500, 20000);
			}
		}
		handler.sendEmptyMessage(3011);
		if (audioReceiver != null) {
			audioReceiver.stop();
		}
		// The join waits at most 3 seconds before the socket is freed below; audioThread is set to
		// null only when it was not already interrupted.
		if (audioThread != null) {
			if (!audioThread.isInterrupted()) {
				audioThread.interrupt();
				try {
					audioThread.join(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				audioThread = null;
			}
		}
		// GL sessions get message 7000 with the decoder type; bitmap sessions instead release
		// videoView's bitmap.
		if (isGlSupported()
				&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
			Message msg = handler.obtainMessage();
			msg.what = 7000;
			msg.arg1 = decoderType;
			handler.sendMessage(msg);
		} else {
			videoView.releaseBitmap();
		}
		UdtTools.freeSocket(deviceId);
	}

	public final AudioReceiver getAudioReceiver() {
		return this.audioReceiver;
	}

	/**
	 * Width-only form of notifyResolution's mapping. It uses the same 7002 codes for 352, 640,
	 * 1280, 1920 and 2304, has no code 4, and posts nothing for other widths.
	 */
	public final void sendVideoMode(int w) {
		if (w == 1280) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		} else if (w == 640) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		} else if (w == 352) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		} else if (w == 1920) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 3;
			handler.sendMessage(msg);
		} else if (w == 2304) {
			Message msg = handler.obtainMessage();
			msg.what = 7002;
			msg.arg1 = 6;
			handler.sendMessage(msg);
		}
	}

	/**
	 * GL sessions refresh the GL view, and panoramic ones switch panoView to fullscreen with the
	 * given zoom and height; bitmap sessions redraw and re-zoom videoView.
	 */
	public final void refreshView(int maxZoom, int surfHeight) {
		if (isGlSupported()
				&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
			if (panoramic) {
				panoView.convertToFullscreen(maxZoom, surfHeight);
			} else
				glSurfaceView.refresh();
		} else {
			videoView.invalidate();
			videoView.zoomCanvas();
		}
	}

	@Override
	public final void onProgress(long current, long total) {
		frameWidth = 0;
		frameHeight = 0;
		Message msg = handler.obtainMessage();
		msg.what = 2011;
		handler.sendMessage(msg);
	}

	public final void showBitmap(Bitmap bitmap) {
		videoView.setImage(bitmap);
	}

	@Override
	public final void onFrame(VideoFrame vf) {
		Message msg = handler.obtainMessage(5800, vf.fileName);
		handler.sendMessage(msg);
		if (vf.height != frameWidth || vf.frameRate != frameHeight) {
			frameWidth = vf.height;
			frameHeight = vf.frameRate;
			notifyResolution(frameWidth, frameHeight);
		}
		if (panoramic) {
			panoView.loadFrame(vf);
		} else {
			glSurfaceView.drawFrame(vf);
		}
		Log.d(logTag, "onFrame: " + vf.fileName + " " + vf.height + " x " + vf.frameRate + " is panoramic " + panoramic);
	}

	public final void setListener(ViewCallback listener) {
		this.listener = listener;
	}

	/**
	 * GL sessions hand the name to the handler as message 7100; bitmap sessions set it on
	 * videoView directly.
	 */
	public final void setSnapshotName(String snapshotName) {
		this.snapshotName = snapshotName;
		if (isGlSupported()
				&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
			Message msg = handler.obtainMessage(7100);
			msg.obj = snapshotName;
			handler.sendMessage(msg);
		} else {
			videoView.setSnapshotName(snapshotName);
		}
	}

	/**
	 * Needs audioReceiver, which run() creates only in live mode. Playing restores the stored mute
	 * state and starts a new AudioTask thread for the current device; stopping calls the static
	 * AudioTask.stop() and pauses the receiver.
	 */
	public final void setPlaying(boolean playing) {
		if (playing) {
			audioReceiver.setPaused(muted);

			new Thread(new AudioTask(CameraEngine.getInstance().getDevice().deviceId)).start();
		} else {
			AudioTask.stop();
			audioReceiver.setPaused(true);
		}
	}

	/**
	 * Sets the flags the decode loops poll, so they exit on their next pass and run releaseStream;
	 * clearing connected there suppresses the connection-break message.
	 */
	public final void stopPlayback() {
		stopped = true;
		connected = false;
		if (audioReceiver != null) {
			audioReceiver.stop();
		}
		boolean inAcceptedIds = false;
        String currentSharingDeviceId = CameraEngine.getInstance().getDevice().deviceId;
        for (String id : knownDeviceIds) {
            if (currentSharingDeviceId.equalsIgnoreCase(id)) {
                inAcceptedIds = true;
                break;
            }
        }
        if (inAcceptedIds) {
            handler.removeCallbacks(timeoutTask);
        }
	}

	/**
	 * Saves the current GL frame as name.bmp under the IpedCanvas folder. When the folder is first
	 * created, an empty .nomedia file is added to keep Android media scanners from indexing it.
	 */
	public final void saveSnapshot(String name) {
		String sdcardPath = FileUtil.getIpedDirPath();
		String path = sdcardPath + "//IpedCanvas//";
		String filename = name + ".bmp";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
			File nomediaFile = new File(path + ".nomedia");
			try {
				nomediaFile.createNewFile();
			} catch (IOException ex) {
				Log.e(logTag, "create file failed");
				ex.printStackTrace();
			}
		}

		if (panoramic) {
			panoView.requestSave(path + filename);
		} else {
			glSurfaceView.saveFrame(path + filename);
		}
	}

	public final void setPlaybackMode(boolean playbackMode) {
		this.playbackMode = playbackMode;
	}

	/**
	 * Stores the flag both here and on the current device, so the next decode loop reapplies it,
	 * then forwards it to whichever view is active.
	 */
	public final void setReverse(boolean reverse) {
		this.reverse = reverse;
		Log.d(logTag, "set reverse " + reverse);
		if (CameraEngine.getInstance().getDevice() != null)
			CameraEngine.getInstance().getDevice().reversed = reverse;

		if (isGlSupported()
				&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
			Log.d(logTag, "set reverse 2  " + reverse);
			if (panoramic) {
				panoView.setReverse(reverse);
			} else {
				glSurfaceView.setReverse(reverse);
			}
			Log.d(logTag, "set reverse 3  " + reverse);
		} else {
			videoView.setReverseFlag(reverse);
		}
	}

	public final boolean isStopped() {
		return this.stopped;
	}

	public final void setMuted(boolean muted) {
		this.muted = muted;
	}

	public final boolean isPlaybackMode() {
		return playbackMode;
	}
	
	public final boolean isReverse() {
		return reverse;
	}

	/**
	 * Always posts exactly one 2080 with success or error text, and reports an error if the
	 * session is stopped. GL sessions need mounted external storage and also post 2081 with the
	 * file name; bitmap sessions rely on videoView.takePic().
	 */
	public final void takePicture() {
		Message resultMsg = handler.obtainMessage();
		resultMsg.what = 2080;
		Log.d(logTag, "takePicture supported " + isGlSupported() + " decoderType " + decoderType);
		if (!stopped) {
			if (isGlSupported()
					&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdcardPath = FileUtil.getIpedDirPath();
					// decodeVideoFrames updates snapshotName from each frame's timestamp, so the
					// picture is named after the latest decoded frame; unlike saveSnapshot, it is
					// written directly into the Iped directory.
					String name = this.snapshotName;
					String filename;
					if (panoramic) {
						filename = name + ".bmp";
					} else {
						filename = name + ".bmp";
					}
					File file = new File(sdcardPath);
					if (!file.exists()) {
						file.mkdirs();
						File nomediaFile = new File(sdcardPath + ".nomedia");
						try {
							nomediaFile.createNewFile();
						} catch (IOException ex) {
							Log.e(logTag, "create file failed");
							ex.printStackTrace();
						}
					}

					Log.e(logTag, "take picture " + sdcardPath + filename);
					if (panoramic) {
						panoView.requestSave(sdcardPath + filename);
					} else {
						glSurfaceView.saveFrame(sdcardPath + filename);
					}
					Message msg = new Message();
					msg.what = 2081;
					msg.obj = filename; // The image name
					handler.sendMessage(msg);
					resultMsg.arg1 = R.string.webcam_takepic_success_str;
				} else {
					resultMsg.arg1 = R.string.webcam_takepic_error_str;
				}
			} else {
				if (videoView.takePic())
					resultMsg.arg1 = R.string.webcam_takepic_success_str;
				else
					resultMsg.arg1 = R.string.webcam_takepic_error_str;
			}
		} else {
			resultMsg.arg1 = R.string.webcam_takepic_error_str;
		}
		handler.sendMessage(resultMsg);
	}

	public final void setCenter(int x, int y) {
		videoView.setCenter(x, y);
	}

	/**
	 * Only bitmap sessions use videoView's scaling; GL sessions ignore the call.
	 */
	public final void endScale() {
		if (!isGlSupported()
				|| (decoderType != DecoderType.H264 - 1 && decoderType != DecoderType.MPEG4 - 1)) {
			videoView.endScale();
		}
	}

	public final boolean isMuted() {
		return muted;
	}

	@Override
	public final void run() {
		decoderType = DecoderType.JPEG - 1;
		connected = true;
		stopped = false;
		reverse = false;
		muted = false;
		Message msg;
		String cmd;
		Device device = CameraEngine.getInstance().getDevice();
		deviceId = CameraEngine.getInstance().getDevice().deviceId;
		cmd = "set_transport_type:tcp:PSWD=" + device.password;
		int result = device.sendCommand(cmd);
		// Any sendCommand result of 0 or less counts as failure.
		if (result <= 0) {
			handler.sendEmptyMessage(5400);
			Log.d(logTag,"sendCmdMsgById result = " + result);
			msg = handler.obtainMessage();
			msg.what = 2020;
			msg.arg1 = R.string.connection_error;
			handler.sendMessage(msg);
		} else {
			byte[] cmdBuf = new byte[50];
			result = UdtTools.recvCmdMsg(deviceId, cmdBuf, cmdBuf.length);
			if (result <= 0) {
				handler.sendEmptyMessage(5400);
				msg = handler.obtainMessage();
				msg.what = 2020;
				msg.arg1 = R.string.connection_error;
				handler.sendMessage(msg);
				Log.d(logTag,"recvCmdMsgById result = " + result);
			} else {
				// Reply layout as read here: bytes 3 to 5 feed BitrateInfo, bytes 7 to 11 name the
				// video type, and byte 13 is the quality. Replies shorter than 14 bytes fall back
				// to JPEG.
				String tlk = new String(cmdBuf,0,3);
				Log.d(logTag,"tlk===" + tlk + " recv length after set trans port type = " + new String(cmdBuf,0,result) + result);
				if("tlk".equalsIgnoreCase(tlk)){
					   handler.sendEmptyMessage(5400);
					   msg = handler.obtainMessage();
						msg.what = 2020;
						msg.arg1 = R.string.video_preview_send_audio_open_tips;
						handler.sendMessage(msg);
				}else{
					BitrateInfo bitrateInfo = new BitrateInfo(cmdBuf[3], cmdBuf[4], cmdBuf[5]);
					if (result >= 14) {
						String remoteVideoType = new String(cmdBuf, 7, 5);
						Log.d(logTag, "### video type = " + remoteVideoType);
						// mpeg4 must match exactly, ignoring case, while h264 only has to appear
						// within the five bytes; anything else decodes as JPEG.
						if ("mpeg4".equalsIgnoreCase(remoteVideoType)) {
							decoderType = DecoderType.MPEG4 - 1;
							frameBufferSize = 307200;
						} else if (remoteVideoType.contains("h264")) {
							decoderType = DecoderType.H264 - 1;
							frameBufferSize = 307200;
						} else {
							frameBufferSize = 307200;
							decoderType = DecoderType.JPEG - 1;
						}
						bitrateInfo.setQuality(cmdBuf[13]);
					} else {
						frameBufferSize = 307200;
						decoderType = DecoderType.JPEG - 1;
					}

					// Zeroing the capability makes isGlSupported false for the rest of this
					// driver's life, because nothing else resets it.
					if (playbackMode)
						glCapability = 0;
					msg = handler.obtainMessage();
					msg.what = 7000;
					
					// arg1 is H264 minus one whenever GL rendering applies and MPEG4 minus one
					// otherwise, whatever the actual stream type; arg2 is 1 only for panoramic GL
					// sessions.
					if (isGlSupported()
							&& (decoderType == DecoderType.H264 - 1 || decoderType == DecoderType.MPEG4 - 1)) {
						msg.arg1 = DecoderType.H264 - 1;
						if (panoramic) {
							msg.arg2 = 1;
						}
					} else {
						msg.arg1 = DecoderType.MPEG4 - 1;
					}
					handler.sendMessage(msg);

					Bundle bundle = new Bundle();
					Message bitrateMsg = handler.obtainMessage();
					bundle.putSerializable("UPDATEBCV", bitrateInfo);
					bitrateMsg.what = 19500;
					bitrateMsg.setData(bundle);
					handler.sendMessage(bitrateMsg);

					// Once negotiation succeeds, 5400 is posted and any pending 5500 is removed
					// before decoding starts.
					stopped = false;
					handler.sendEmptyMessage(5400);
					handler.removeMessages(5500);

					Log.d(logTag, "### playBackFlag = " + playbackMode);
					readBuffer = new byte[4096];
					// frameBuffer is sized from frameBufferSize and handed to MpegDecodeTask on
					// the non-GL MPEG4 path.
					frameBuffer = new byte[frameBufferSize];
					bufferOffset = 0;
					// Live mode starts the audio receiver thread and then blocks in a decode loop.
					// The exception is non-GL MPEG4, which decodes on a separate MpegDecodeTask
					// thread and lets run() return at once; playback mode only logs the type.
					if (!playbackMode) {
						Log.d(logTag, "playback runtime");
						if(decoderType == DecoderType.MPEG4 - 1) {
							if(isGlSupported()) {
								audioReceiver = new AudioReceiver(handler, device);
								audioThread = new Thread(audioReceiver);
								audioThread.start();

								decodeVideoFrames();
							} else {
								Log.d(logTag, "### mpeg4 not support gl 2");
								mpegDecodeTask = new MpegDecodeTask(handler, frameBuffer);
								new Thread(mpegDecodeTask).start();

								audioReceiver = new AudioReceiver(handler, device);
								audioThread = new Thread(audioReceiver);
								audioThread.start();
							}
						} else if (decoderType == DecoderType.H264 - 1) {
							audioReceiver = new AudioReceiver(handler, device);
							audioThread = new Thread(audioReceiver);
							audioThread.start();

							decodeVideoFrames();
						} else {
							audioReceiver = new AudioReceiver(handler, device);
							audioThread = new Thread(audioReceiver);
							audioThread.start();

							decodeJpegStream();
						}
					} else {
						if (decoderType == DecoderType.MPEG4 - 1) {
							Log.d(logTag, "playback mpeg4");
						} else if (decoderType == DecoderType.H264 - 1) {
							Log.d(logTag, "playback h264");
						} else {
							Log.d(logTag, "playback jpeg");
						}
					}
				}
				
			}
		}
	}
}
