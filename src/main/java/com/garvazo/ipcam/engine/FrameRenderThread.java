/*
 * Shows frames queued on a JpegPlaybackTask at its fps. Each pass takes one CapturedImage, sets it
 * on the image view, sends message 5800 with its time, then sleeps before the next. An empty queue
 * is polled with 5 ms waits on frameLock. Interruption sets owner.finished, which ends the loop.
 */
package com.garvazo.ipcam.engine;

import android.os.Message;

import com.garvazo.ipcam.device.CapturedImage;

final class FrameRenderThread implements Runnable {
    final JpegPlaybackTask owner;

    public FrameRenderThread(JpegPlaybackTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (!this.owner.finished) {
            if (this.owner.frameQueue.getCount() > 0) {
                CapturedImage capturedImage = this.owner.frameQueue.take();
                this.owner.imageView.setImage(capturedImage.image);
                Message msg = this.owner.handler.obtainMessage();
                msg.what = 5800;
                msg.obj = capturedImage.time;
                this.owner.handler.sendMessage(msg);
                try {
                    if (this.owner.fps != 0) {
                        // Frame spacing in milliseconds: fps 15 gives 66 ms, and fps 0 falls back
                        // to one second.
                        Thread.sleep((long) (1000 / this.owner.fps));
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    this.owner.finished = true;
                    e.printStackTrace();
                }
            } else {
                synchronized (this.owner.frameLock) {
                    try {
                        this.owner.frameLock.wait(5);
                    } catch (InterruptedException e) {
                        this.owner.finished = true;
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
