/*
 * Consumer loop that takes decoded frames from the engine's videoQueue and hands them to frameSink
 * one at a time. It paces them by the gap between consecutive frame timestamps, scaled by
 * playbackSpeed. While the engine is paused, seeking or flushing, it shows nothing and empties the
 * queue instead. Clearing videoFlushPending is the signal the receive thread waits for after a
 * seek.
 */
package com.garvazo.ipcam.engine;

import android.util.Log;

import com.garvazo.ipcam.gui.VideoFrame;
import com.garvazo.ipcam.utils.TimeUtils;

final class PlayVideoTask implements Runnable {
    final PlaybackEngine engine;

    PlayVideoTask(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        Log.d("PlaybackEngine", "playVideo: start");

        // stop() interrupts this thread, which makes one of the sleeps below throw
        // InterruptedException and end the loop.
        while(this.engine.running && !Thread.currentThread().isInterrupted()) {
            long millis = 300L;
            //当队列不为空且未暂停且当前没有跳转且没有待清空的数据
            if(!this.engine.videoQueue.isEmpty() && !this.engine.paused && !this.engine.seeking && !this.engine.videoFlushPending && !this.engine.frameFlushing) {
                VideoFrame _packet_data = (VideoFrame)this.engine.videoQueue.poll();
                // A frame polled while a seek has just started is dropped rather than shown.
                if(this.engine.frameSink != null && _packet_data != null) {
                    if(!this.engine.seeking) {
                        //把视频帧交给回调显示
                        this.engine.frameSink.onFrame(_packet_data);
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                //根据下一帧的时间戳计算延时
                if(!this.engine.videoQueue.isEmpty()) {
                    VideoFrame next_packet = (VideoFrame)this.engine.videoQueue.peek();
                    // The delay is the timestamp gap to the next queued frame minus the 10 ms
                    // already slept, clamped to 10..1000 ms; for example, frames 40 ms apart give
                    // a 30 ms sleep.
                    long delay = TimeUtils.parseMillisTimestamp(next_packet.fileName);
                    delay -= TimeUtils.parseMillisTimestamp(_packet_data.fileName);
                    millis = delay - 10L;
                    if(millis < 10L) {
                        millis = 10L;
                    }

                    if(millis > 1000L) {
                        millis = 1000L;
                    }
                }

                Log.d("PlaybackEngine", "playVideo: " + _packet_data.fileName + " delay " + millis);
                // Speed divides the delay after clamping, and 0 is skipped so nothing is divided
                // by zero; at speed 2 a 30 ms delay becomes 15 ms, and at speed 16 a 10 ms delay
                // truncates to 0.
                if(this.engine.playbackSpeed != 0.0D && this.engine.playbackSpeed != 1.0D) {
                    millis = (long)((double)millis / this.engine.playbackSpeed);
                }
            } else {
                if(this.engine.videoFlushPending) {
                    // Clearing the queue and resetting the flag here is what lets ReceiveTask
                    // leave its post-seek wait.
                    this.engine.videoQueue.clear();
                    this.engine.videoFlushPending = false;
                }

                if(this.engine.seeking) {
                    this.engine.videoQueue.clear();
                }

                millis = 20L;
            }

            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        Log.d("PlaybackEngine", "playVideo: end");
    }
}
