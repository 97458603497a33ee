/*
 * Runs the video decode loop. It initialises the native decoder and dequeues frames until
 * stopRequested, decoding each into owner.frameBitmap and posting message 5800 with the frame tag.
 * A return value above 1000000 carries a new width in its millions part. Example: 640000000 gives
 * width 640. A bitmap of that width, with height from heightForWidth, then replaces frameBitmap.
 * The native decoder is exited only if init returned 1.
 */
package com.garvazo.ipcam.engine;

import android.graphics.Bitmap;
import android.os.Message;

import com.garvazo.ipcam.device.MpegFrame;
import com.garvazo.ipcam.gui.UdtTools;

// decodes queued playback frames and passes new bitmaps to the display
final class PlaybackDecoder implements Runnable {

    final Mpeg4PlaybackTask owner;
    private String decoderTag;
   
    PlaybackDecoder(Mpeg4PlaybackTask owner) {
      this.owner = owner;
      decoderTag = "DecodePlayBackMpeg";
    }
   
    @Override
	public final void run() {
      int init_status = UdtTools.glInitDecoder(owner.decoderId);
      System.out.println("native_h264_init_decoder result = "  + init_status);
      if (init_status == 1) {
        while (!owner.stopRequested) {
          MpegFrame frame = owner.frameQueue.dequeue();
          // A null frame just repeats the loop, which also rechecks stopRequested.
          if (frame == null || owner.stopRequested) 
            continue;
           int decodeWidth = UdtTools.ffmpegMpeg4Decoder(frame.data, frame.length, owner.frameBitmap);
          Message message = owner.uiHandler.obtainMessage();
          message.what = 5800;
          message.obj = frame.tag;
          owner.uiHandler.sendMessage(message);
          if (decodeWidth > 1000000) {
        	decodeWidth = decodeWidth / 1000000;
            owner.videoDisplay.sendVideoMode(decodeWidth);
          	int decodeHeight = CameraStreamDriver.heightForWidth(decodeWidth);
            Bitmap bitmap = Bitmap.createBitmap(decodeWidth, decodeHeight, Bitmap.Config.ARGB_8888);
            // The same bitmap goes to the display and becomes the next decode target; the previous
            // one is recycled unless already recycled or null.
            owner.videoDisplay.showBitmap(bitmap);
            if (owner.frameBitmap == null || owner.frameBitmap.isRecycled()) {
           	  		owner.frameBitmap = null;
            	} else {
            		owner.frameBitmap.recycle();
            		owner.frameBitmap = null;
            		}
            owner.frameBitmap = bitmap;
            }
          }
          UdtTools.glExitDecoder();
        }
      }
  } // PlaybackDecoder
