/*
 * Holds the latest captured images for display. addJpegImage appends, and once four are held it
 * first removes the oldest; pollJpegImage takes the oldest under pollLock and returns null when
 * the queue is empty. addJpegImage and getSize take no lock.
 */
package com.garvazo.ipcam.utils;

import android.util.Log;

import com.garvazo.ipcam.device.CapturedImage;

import java.util.LinkedList;

public final class VideoQueue {
    private LinkedList jpegQueue = null;
    private LinkedList bufferQueue = null;
    private LinkedList spareQueue = null;
    private Object lock = null;
    private Object pollLock = null;
    private String tag = "VideoQueue";

    public VideoQueue() {
        this.jpegQueue = new LinkedList();
        this.bufferQueue = new LinkedList();
        this.spareQueue = new LinkedList();
        this.lock = new Object();
        this.pollLock = new Object();
    }

    public final int getSize() {
        return this.jpegQueue.size();
    }

    public final void addJpegImage(final CapturedImage capturedImage) {
        // Keeps at most four images, recycling the oldest one
        if (this.jpegQueue.size() >= 4) {
            try {
                // The evicted item's image is recycled, so it must not be used by anyone still
                // holding that item.
                final CapturedImage oldest = (CapturedImage) this.jpegQueue.poll();
                if (oldest != null && oldest.image != null) {
                    oldest.image.recycle();
                }
            } catch (Exception ex) {
                Log.e(this.tag, "### addJpegImage = " + ex.getLocalizedMessage());
                // Any failure while removing or recycling empties the whole queue, and the new
                // image is still added after that.
                this.jpegQueue.clear();
            }
        }
        this.jpegQueue.add(capturedImage);
    }

    public final CapturedImage pollJpegImage() {
        synchronized (this.pollLock) {
            Object image = null;
            // The size check skips the poll on an empty list; the method then returns null.
            if (this.jpegQueue.size() > 0) {
                try {
                    image = this.jpegQueue.poll();
                } catch (Exception ex) {

                }
            }
            return (CapturedImage) image;
        }
    }
}
