/*
 * Holds a FIFO of PlayBackData that is shared between threads; the size, enqueue and dequeue
 * operations all take one lock, so a producer can add while a consumer removes.
 */
package com.garvazo.ipcam.utils;

import android.util.Log;

import com.garvazo.ipcam.device.PlayBackData;

import java.util.LinkedList;

public final class PlayBackMpegQueue {
    private LinkedList queue;
    private Object lock;

    public PlayBackMpegQueue() {
        this.queue = new LinkedList();
        this.lock = new Object();
    }

    public final int getSize() {
        synchronized (this.lock) {
            return this.queue.size();
        }
    }

    public final void enqueue(final PlayBackData playBackData) {
        synchronized (this.lock) {
            this.queue.add(playBackData);
        }
    }

    public final PlayBackData dequeue() {
        PlayBackData playBackData = null;
        synchronized (this.lock) {
            try {
                // poll returns null on an empty list instead of throwing, so callers must handle
                // null when nothing is queued.
                playBackData = (PlayBackData) this.queue.poll();
            } catch (Exception ex) {
                Log.d("PlayBackMpegQueue", "### 111 " + ex.getMessage());
            }
            return playBackData;
        }
    }
}
