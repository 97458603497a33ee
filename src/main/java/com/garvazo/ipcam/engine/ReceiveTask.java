/*
 * Producer thread: reads compressed bytes from the cloud file list or the device socket and feeds
 * them to a VideoDecoder. After each feed it calls engine.flushDecoderFrames to decode and queue
 * frames. On a seek it repositions the source, waits until a playback thread has cleared its
 * queue, resets the decoder and sets frameFlushing, so output resumes only at the target. Reading
 * pauses while isVideoQueueFull reports 40 queued frames, and a failed read ends the thread.
 */
package com.garvazo.ipcam.engine;

import android.util.Log;

import com.garvazo.ipcam.gui.CloudRecord;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.RecordFileControl;
import com.garvazo.jni.VideoDecoder;

import java.nio.ByteBuffer;

final class ReceiveTask implements Runnable {
    final PlaybackEngine engine;

    ReceiveTask(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        //此处是 播放类型 =云视频播放
        if(this.engine.playbackType == 1) {
            Log.d("PlaybackEngine", "cloudFilesReceive: start : nax buffer size " + this.engine.bufferSize);
            // Cloud mode builds its decoder with encode type 0 and one buffer of bufferSize bytes,
            // which loadCloudFiles sized to hold the largest file.
            VideoDecoder decoder = new VideoDecoder(0, 0);
            int _buffer_size = this.engine.bufferSize;
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(_buffer_size);

            while(this.engine.running && !Thread.currentThread().isInterrupted()) {
                // seeking is cleared before the wait, so a new seek that arrives meanwhile is
                // picked up on the next pass.
                if(this.engine.seeking) {
                    Log.d("PlaybackEngine", "cloudFilesReceive: do seek " + this.engine.seekPosition);
                    this.engine.currentIndex = (int)this.engine.seekPosition;
                    this.engine.seeking = false;

                    // Waits while both flush flags are still set, that is, until at least one
                    // playback thread has cleared its queue; an interrupt stops the engine.
                    while(this.engine.running && this.engine.videoFlushPending && this.engine.audioFlushPending) {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            this.engine.running = false;
                            break;
                        }
                    }

                    // Resetting drops the decoder's input from the old position, and frameFlushing
                    // then holds output until a frame at seekTime appears.
                    decoder.decoderReset();
                    this.engine.frameFlushing = true;
                }

                if(this.engine.isVideoQueueFull()) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if(this.engine.currentIndex >= this.engine.cloudFiles.size()) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    CloudRecord cloud_file = (CloudRecord)this.engine.cloudFiles.get(this.engine.currentIndex);
                    int cloud_file_size = (int)cloud_file.size;
                    // Records of size zero are skipped without a read.
                    if(cloud_file_size <= 0) {
                        ++this.engine.currentIndex;
                    } else {
                        Log.d("PlaybackEngine", "receive: index " + this.engine.currentIndex + " size " + cloud_file_size);
                        // The whole file is read into byteBuffer at once, and a failed read ends
                        // the thread.
                        int read = this.engine.cloudConnection.readVideo(cloud_file.fileName, byteBuffer, _buffer_size, cloud_file_size);
                        Log.d("PlaybackEngine", "receive: read " + cloud_file.fileName + " " + cloud_file_size + " ==> " + read);
                        if(read <= 0) {
                            Log.w("PlaybackEngine", "receiver read failed " + read);
                            break;
                        }

                        //对读出的文件分段送入解码器
                        int _current_offset = 0;

                        // The file is left early when a seek arrives; the increment below is then
                        // overwritten by seekPosition on the next outer pass.
                        while(this.engine.running && _current_offset < read && !this.engine.seeking && !this.engine.seeking) {
                            if(this.engine.isVideoQueueFull()) {
                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                //此处是每次送到解码器中最大的大小 40K
                                int per_buffer_size = Math.min(read - _current_offset, 40960);
                                per_buffer_size = Math.min(per_buffer_size, decoder.getFreeSpace());

                                //此处开始进行解码
                                decoder.decodePlaybackStreamPos(byteBuffer, per_buffer_size, _current_offset);
                                _current_offset += per_buffer_size;

                                this.engine.flushDecoderFrames(decoder, this.engine.playerActivity);
                            }
                        }

                        ++this.engine.currentIndex;
                        // After the last file, one more flush drains frames the decoder still
                        // holds.
                        if(this.engine.currentIndex >= this.engine.cloudFiles.size()) {
                            this.engine.flushDecoderFrames(decoder, this.engine.playerActivity);
                            Log.d("PlaybackEngine", "cloudFilesReceive: receive ended");
                        }
                    }
                }
            }

            Log.d("PlaybackEngine", "cloudFilesReceive: end");
        } else {
            // Device mode decodes with the codec found in connect() and reads at most bufferSize
            // bytes per call; that is 65536, because connect() resets it and only cloud mode
            // enlarges it.
            VideoDecoder videoDecoder = new VideoDecoder(0, this.engine.encodeType);

            int per_read_size = this.engine.bufferSize;

            //创建bufferSize大小的堆空间 此处必须是本地创建
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(per_read_size);

            Log.e("SeekStep","h264TFCardReceive: is start");

            while(this.engine.running) {
                if(this.engine.seeking) {
                    // The seek sends the device the low 28 bits of the chosen index entry as the
                    // stream offset; a missing table or an out-of-range index skips repositioning
                    // but still flushes.
                    if(this.engine.indexTable != null && this.engine.seekPosition >= 0L && this.engine.seekPosition < (long)this.engine.indexTable.length) {
                        int seek_offset = this.engine.indexTable[(int)this.engine.seekPosition] & 268435455;
                        RecordFileControl.seekPlayback(this.engine.deviceAddress, seek_offset);
                        Log.d("PlaybackEngine", "h264TFCardReceive: seek to " + seek_offset);
                    }

                    while(true) {
                        // Unlike cloud mode, seeking is cleared only after this wait, so both
                        // playback loops keep clearing their queues until the decoder is reset.
                        if(!this.engine.running || !this.engine.videoFlushPending || !this.engine.audioFlushPending) {
                            break;
                        }

                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            this.engine.running = false;
                        }
                    }

                    this.engine.seeking = false;
                    videoDecoder.decoderReset();
                    this.engine.frameFlushing = true;
                }

                if(this.engine.isVideoQueueFull()) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    // 队列不满，获取解码器空闲空间
                    int free_space_size = videoDecoder.getFreeSpace();

                    //取出单位是byte
                    int read_size = Math.min(per_read_size, free_space_size);

                    // Reads are capped by the decoder's free space, and with none free the thread
                    // sleeps instead of receiving.
                    if(read_size == 0 || this.engine.isVideoQueueFull()) {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    } else {

                        // 接收到byteBuffer中
                        int received_size = UdtTools.recvToDirectBuffer(this.engine.deviceAddress, byteBuffer, read_size, 1);

                        // A failed or closed socket ends the thread, and frames already queued
                        // play out.
                        if(received_size <= 0) {
                            Log.w("PlaybackEngine", "receiver read failed " + received_size);
                            break;
                        }

                        // running is checked again after the blocking receive, so bytes that
                        // arrive during stop() are not decoded.
                        if(this.engine.running) {
                            //把byteBuffer收到的字节流交给解码器
                            videoDecoder.decodePlaybackStream(byteBuffer, received_size, 0L);
                            //取出解码后的帧放入播放队列
                            this.engine.flushDecoderFrames(videoDecoder, this.engine.playerActivity);
                        }
                    }
                }
            }

        }
    }
}
