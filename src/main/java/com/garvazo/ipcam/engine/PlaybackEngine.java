/*
 * Plays back recorded camera video from either a device record file (playbackType 0) or a list of
 * cloud files (playbackType 1). A setup method stores the source, and connect() resets state and
 * opens it; for the cloud this means a CloudSession plus the file list, and for a device it means
 * socket, auth, stream open, codec reply and index table. start() launches ReceiveTask, which
 * fills videoQueue and audioQueue through flushDecoderFrames, along with a PlayVideoTask thread
 * and a PlayAudioTask thread; the playAudio loop drains audioQueue. seek() stores a target and
 * raises volatile flags. The consumers then clear their queues, and the receiver repositions,
 * resets the decoder and holds output until the target frame. stop() ends the threads and releases
 * the source.
 */
package com.garvazo.ipcam.engine;

import android.media.AudioTrack;
import android.util.Log;

import com.garvazo.ipcam.gui.CloudListActivity;
import com.garvazo.ipcam.gui.CloudPlayerActivity;
import com.garvazo.ipcam.gui.CloudRecord;
import com.garvazo.ipcam.gui.VideoFrame;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.AudioOutput;
import com.garvazo.ipcam.utils.AuthUtils;
import com.garvazo.ipcam.utils.ByteUtils;
import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.FinishCallback;
import com.garvazo.ipcam.utils.RecordFileControl;
import com.garvazo.ipcam.utils.TimeUtils;
import com.garvazo.jni.VideoDecoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackEngine {
    /**
     * Read by all three worker threads on each pass: while it is true the decode loop idles
     * without decoding and both playback loops stop taking frames.
     */
    volatile boolean paused;
    /**
     * Receives the base time and duration after connect, and PlayVideoTask hands it each displayed
     * frame; stop() sets it to null.
     */
    FrameListener frameSink;
    /**
     * ReceiveTask passes this to flushDecoderFrames as the FinishCallback that is notified when a
     * seek target frame is found.
     */
    CloudPlayerActivity playerActivity;

    /**
     * The queues hold VideoFrame objects and have no fixed bound; the receive thread throttles
     * itself once videoQueue holds 40 frames, while audioQueue has no limit of its own.
     */
    ConcurrentLinkedQueue videoQueue = new ConcurrentLinkedQueue();
    ConcurrentLinkedQueue audioQueue = new ConcurrentLinkedQueue();

    //初始大小是(1024 * 64)单位是byte
    int bufferSize = 1024 * 64;

    /**
     * Set before the worker threads start and cleared by stop(); every worker loop checks it, so
     * clearing it is the way to end them.
     */
    volatile boolean running;//代表线程在是否在运行

    //此处主要是用来进行播放的快进和快退
    //seekPosition 表示跳转目标在索引表或云文件列表中的下标
    volatile boolean seeking;
    /**
     * Written by seek() before the volatile seeking flag, so the receive thread sees the new value
     * once it sees seeking.
     */
    long seekPosition;

    //云端连接
    CloudSession cloudConnection;

    //此处是播放类型,分为设备(0)和云(1)
    int playbackType;

    //设备地址
    String deviceAddress;

    //是云播放时的标识名称
    private String cloudKey;
    private String startTime;
    private String endTime;

    //录像文件名称
    private String recordFileName;
    //密码
    private String password;

    /**
     * Set in connect() from the device's stream reply; device playback builds its decoder with it.
     */
    int encodeType = 0;
    /**
     * Cycles through 1, 2, 4, 8 and 16 via cycleSpeed(); video delays are divided by it, and audio
     * is written only at 1.0.
     */
    double playbackSpeed = 1.0;

    Thread receiveThread;
    Thread videoThread;
    Thread audioThread;

    /**
     * Multiplier applied to each decoded PCM sample in playAudio when it is greater than 1.
     */
    int volumeGain = 2;
    /**
     * Filled by initIndexTable; seek() treats entry i as starting i*15 s into the recording, and
     * only the low 28 bits of an entry are sent to the device as the stream offset.
     */
    int[] indexTable = null;
    /**
     * Millisecond time of the first recording; frame timestamps and seek positions are measured in
     * seconds from it.
     */
    private long baseTime;
    private long durationSec;
    private long endTimeMs;
    /**
     * Index of the next cloud file for the receive thread to read; a seek overwrites it with
     * seekPosition.
     */
    int currentIndex;
    List cloudFiles = new LinkedList();
    private boolean ready = true;

    /**
     * Set by seek(); each playback loop clears its queue and resets its own flag, and the receive
     * thread waits on these flags before it resets the decoder.
     */
    volatile boolean videoFlushPending;
    volatile boolean audioFlushPending;
    /**
     * Set by the receive thread after a decoder reset and cleared in flushDecoderFrames once the
     * seek target is reached; while it is set, no frame is queued or played.
     */
    volatile boolean frameFlushing;
    /**
     * Seek target in seconds from baseTime, compared with each frame's offset in
     * flushDecoderFrames.
     */
    private long seekTime;

    /**
     * Pages through the cloud listing between startTime and endTime and appends parsed records to
     * files in JSON key iteration order, without sorting. It then sizes the receive buffer and
     * reports the base time and duration. Returns the number of records.
     */
    private int loadCloudFiles(CloudSession cloudSession, List files) {
        Log.d("PlaybackEngine", "initCloudFileList: start");
        int done = 0;
        String startTime = this.startTime;

        // A page with fewer than 1000 entries is taken as the last one; a null listing or a JSON
        // failure also ends paging.
        while(done == 0) {
            String files_ctx = cloudSession.listVideos(startTime, this.endTime);
            Log.d("PlaybackEngine", "initCloudFileList: " + files_ctx);
            if(files_ctx == null) break;

            try {
                JSONObject jobj = new JSONObject(files_ctx);
                Log.d("PlaybackEngine", "initCloudFileList: count " + jobj.length());

                if(jobj.length() < 1000) done = 1;

                Iterator iter = jobj.keys();

                while(iter.hasNext()) {
                    String key = (String)iter.next();
                    int value = jobj.getInt(key);
                    CloudRecord cloudInfo = CloudListActivity.parseCloudFile(key, value);
                    if (cloudInfo == null) {
                        Log.w("PlaybackEngine", "initCloudFileList: parse " + key + " error!!");
                    } else {
                        Log.d("PlaybackEngine", "initCloudFileList: path " + cloudInfo.fileName + " size " + cloudInfo.size);
                        // The first record starting at or after endTime ends both this page and
                        // the paging, so the records are expected in time order.
                        if(DateUtils.parseCompactTime(cloudInfo.startTime) >= DateUtils.parseCompactTime(this.endTime)) {
                            done = 1;
                            break;
                        }

                        files.add(cloudInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                done = 1;
            }

            // The next page starts 3000 ms after the last collected record's lastTime, so a record
            // ending at time t asks for t + 3 s onward.
            if(done == 0 && files.size() > 0) {
                long llastTime = DateUtils.parseCompactTime(((CloudRecord)files.get(files.size() - 1)).lastTime);
                startTime = DateUtils.formatCompactTime(llastTime + 3000L);
            }
        }

        // bufferSize becomes the largest record size, if that is over 65536, plus 128; a largest
        // file of 100000 bytes gives 100128, and all-smaller files give 65664.
        for(int i = 0; i < files.size(); ++i) {
            if(((CloudRecord)files.get(i)).size > (long)this.bufferSize) {
                this.bufferSize = (int)((CloudRecord)files.get(i)).size;
            }
        }

        this.bufferSize += 128;

        if(this.frameSink != null) {
            int count = files.size();
            if(count > 0) {
                this.baseTime = DateUtils.parseCompactTime(((CloudRecord)files.get(0)).startTime);
                long lendTime = DateUtils.parseCompactTime(((CloudRecord)files.get(count - 1)).startTime);
                // Duration runs from the first to the last record start plus the last record's
                // lastDuration; starts 300 s apart with a lastDuration of 20 give 320 s. With no
                // records, durationSec is left unchanged.
                long time = (lendTime - this.baseTime) / 1000L;
                this.durationSec = time + ((CloudRecord)files.get(count - 1)).lastDuration;
            } else {
                this.baseTime = DateUtils.parseCompactTime(this.startTime);
            }

            this.frameSink.onProgress(this.baseTime, this.durationSec);
        }

        Log.d("PlaybackEngine", "initCloudFileList: end : return " + files.size());
        return files.size();
    }

    /**
     * Builds a sorted list of cloud records from one JSON listing. It stops at the first entry
     * starting at or after endTime and skips entries it cannot parse. On a JSON error it returns
     * what was collected so far, unsorted.
     */
    public static List parseCloudFiles(String data, String endTime) {
        List cloudFiles = new ArrayList(1000);

        try {
            JSONObject jobj = new JSONObject(data);
            Log.d("PlaybackEngine", "count " + jobj.length());
            Iterator iter = jobj.keys();

            while(iter.hasNext()) {
                String key = (String)iter.next();
                int size = jobj.getInt(key);
                CloudRecord cloudInfo = CloudListActivity.parseCloudFile(key, size);
                if(cloudInfo == null) {
                    Log.w("PlaybackEngine", "parse " + key + " error!!");
                } else if(DateUtils.parseCompactTime(cloudInfo.startTime) >= DateUtils.parseCompactTime(endTime)) {
                    Log.i("PlaybackEngine", "receiveCloudFiles: get endtime file");
                    break;
                } else {
                    cloudFiles.add(cloudInfo);
                }
            }

            Collections.sort(cloudFiles);
            return cloudFiles;
        } catch (JSONException e) {
            e.printStackTrace();
            return cloudFiles;
        }
    }

    //解码与播放的地方
    void flushDecoderFrames(VideoDecoder decoder, FinishCallback callback) {
        // Pulls every frame the decoder can parse from its buffered input, decodes each into a new
        // direct buffer and queues it by media type unless a seek is pending. Returns as soon as
        // parsePlaybackStream reports nothing, so callers feed more input and call it again.
        boolean hasData = true;

        //当有状态播放，且有帧读出来，跳出去填充缓存区
        while(this.running && hasData) {
            hasData = decoder.parsePlaybackStream() != 0;
            if(!hasData) {
                return;
            }

            String frame_time = decoder.getTimestamp();
            // While hunting for the seek target, each frame's offset in whole seconds from
            // baseTime is compared with seekTime.
            if(this.frameFlushing) {
                long frame_time_ls = TimeUtils.parseMillisTimestamp(frame_time);
                long frame_time_s = (frame_time_ls - this.baseTime) / 1000L;
                //云播放模式：找到与跳转时间相同的帧后结束查找
                if(this.playbackType == 1) {
                    // Cloud mode needs an exact match to the second; a frame that does not match
                    // still falls through to be decoded below, but it is dropped because
                    // frameFlushing stays set.
                    if(frame_time_s == this.seekTime) {
                        Log.d("PlaybackEngine", "flushDecoderFrames: cloud playback found seek position " + this.seekTime + " ==> " + frame_time_s);
                        this.frameFlushing = false;
                        callback.onFinished();
                    }
                //模式为设备本地图片查找模式,判断差值在3分钟内，则开始显示画面
                } else if(frame_time_s > this.seekTime && frame_time_s - this.seekTime < 180L) {
                    Log.d("PlaybackEngine", "flushDecoderFrames: found seek position " + this.seekTime + " ==> " + frame_time_s);
                    this.frameFlushing = false;
                    decoder.searchIFrame();
                    callback.onFinished();
                } else {
                    //在跳转的时候，消费本次获取到的帧
                    decoder.consumeStreamFrame();
                    continue;
                }
            }

            //暂停时等待
            if(this.paused) {
                // The interrupt is swallowed here, so while paused this loop only ends once
                // running goes false.
                try {
                    //休眠后继续循环自己，直到恢复开始播放
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            //开始解码部分
            decoder.decodePlaybackFrame();

            if (this.running && decoder.isFrameReady()) {
                // Each frame gets its own direct buffer, so queued frames do not share memory with
                // later decodes. The fields are reused: width carries the output byte count, size
                // the media type and fileName the timestamp string. For video, height and
                // frameRate carry the decoder's width and height.
                VideoFrame packet = new VideoFrame();

                //存储输出字节流大小
                packet.width = decoder.getOutputByteSize();
                //这里申明的是一块本地区域
                packet.buffer = ByteBuffer.allocateDirect(packet.width);

                //帧的媒体类型
                packet.size = decoder.getMediaType();
                packet.fileName = decoder.getTimestamp();

                //把解码后的帧写入缓冲区
                decoder.decodeFrameToDirectBuffer(packet.buffer);

                // Frames decoded while a seek is pending, or before its target is reached, are
                // discarded.
                if (!this.seeking && !this.frameFlushing) {

                    //媒体类型为1时是视频帧，否则是音频帧
                    if(packet.size == VideoDecoder.MEDIA_TYPE_VIDEO) {
                        Log.d("PlaybackEngine", "receive: Video frame " + packet.fileName);
                        packet.height = decoder.getWidth();
                        packet.frameRate = decoder.getHeight();
                        Log.e("PlaybackEngine", "flushDecoderFrames: frame.width is " + packet.height + " frame.height is " + packet.frameRate);

                        //解码完成后，若不是搜索状态则将数据插入视频队列
                        if(!this.seeking) {
                            this.videoQueue.add(packet);
                        }
                    } else {
                        if(!this.seeking) {
                            this.audioQueue.add(packet);
                        }
                    }
                }
            }
        }

    }

    //音频播放线程的主循环
    void playAudio() {
        // Audio loop: decodes queued AMR packets to PCM, applies volumeGain and writes the result
        // to the AudioTrack. Bytes beyond a multiple of 32 are carried from one packet to the
        // next. Releases the track and the AMR decoder when the loop ends.
        Log.d("PlaybackEngine", "playAudio: start");
        UdtTools.initAmrDecoder();
        byte[] pcmData = new byte[512000];
        AudioTrack track = AudioOutput.getAudioTrack();
        track.play();
        byte[] amrData = new byte[51200];
        //上一帧中未满32字节的剩余数据长度
        int remainder = 0;

        while(this.running && !Thread.currentThread().isInterrupted()) {
            // While idle or seeking, a pending flush clears the queue and resets the carried
            // remainder, so stale bytes are not joined to audio from the new position.
            if(this.audioQueue.isEmpty() || this.seeking || this.paused || this.audioFlushPending || this.frameFlushing) {
                if(this.audioFlushPending) {
                    this.audioQueue.clear();
                    this.audioFlushPending = false;
                    remainder = 0;
                }

                if(this.seeking) {
                    this.audioQueue.clear();
                }

                // The exception clears the interrupt flag, so this loop ends once running goes
                // false.
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            VideoFrame packet = (VideoFrame)this.audioQueue.poll();
            //只解码32字节对齐的部分，剩余部分留到下一帧
            int total = packet.width + remainder;
            int tail = total % 32;
            int aligned = total - tail;
            packet.buffer.get(amrData, remainder, packet.width);
            if(!this.running) {
                break;
            }

            // The PCM written is aligned * 10 bytes, so 64 AMR bytes yield 640 bytes.
            UdtTools.amrDecoder(amrData, aligned, pcmData, 0, 1);
            // Gain runs over every little-endian 16-bit sample in pcmData and clamps to the short
            // range, so 20000 at gain 2 becomes 32767.
            if(this.running && this.volumeGain > 1) {
                ShortBuffer samples = ByteBuffer.wrap(pcmData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                int remaining = samples.remaining();
                for(int i = 0; i < remaining; i++) {
                    int pos = samples.position() + i;
                    samples.put(pos, (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples.get(pos) * this.volumeGain)));
                }
            }

            //只有正常速度时才播放声音
            if(this.playbackSpeed == 1.0D) {
                // Packets are still consumed at other speeds, which keeps the audio queue drained
                // while the sound is muted.
                track.write(pcmData, 0, aligned * 10);
            }

            // Moving the tail to index 0 lines it up with the remainder offset used in the next
            // packet's copy.
            System.arraycopy(amrData, aligned, amrData, 0, tail);
            try {
                Thread.sleep(30L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            remainder = tail;
        }

        AudioOutput.releaseAudioTrack();
        UdtTools.exitAmrDecoder();
        Log.d("PlaybackEngine", "playAudio: end");
    }

    /**
     * Backpressure limit for the receive thread: the queue counts as full at 40 or more video
     * frames.
     */
    final boolean isVideoQueueFull() {
        return this.videoQueue.size() >= 40;
    }

    //接收设备录像文件的索引表和尾部信息
    private int initIndexTable() {
        // Reads the record file's 8-byte header, the data part, the index table and a 65-byte
        // trailer from the device socket. It fills indexTable, baseTime, endTimeMs and
        // durationSec, then reports progress. Returns 0 on success, or -1 on a short read or sizes
        // that do not fit the buffer.
        int result = 0;

        //申请的堆空间大小，2080 * 32 * 10 = 665600 = 650K
        int index_table_size = 2080 * 32 * 10;
        ByteBuffer buffer = ByteBuffer.allocateDirect(index_table_size);
        int ret = UdtTools.recvnToDirectbuffer(this.deviceAddress, buffer, 8, 1);
        if(ret != 8) {
            Log.w("PlaybackEngine", "initIndexTable: recv index table size failed " + ret);
            return -1;
        } else {
            byte[] index_table_header = new byte[8];
            buffer.get(index_table_header, 0, 8);

            for(int i = 0; i < 8; ++i) {
                Log.d("PlaybackEngine", "initIndexTable: " + index_table_header[i]);
            }

            //前4个字节按大端序读取
            //视频内部数据大小: 读完上面8个字节后再读取下面索引表
            int _video_data_size = (index_table_header[3] & 255 | (index_table_header[2] & 255) << 8 | (index_table_header[1] & 255) << 16 | (index_table_header[0] & 255) << 24);

            //视频索引表大小
            int _index_table_size = ByteUtils.readIntLittleEndian(index_table_header, 4);

            Log.d("PlaybackEngine", "initIndexTable: table size  " + _video_data_size + " " + _index_table_size);

            // The data part may be at most 32768 bytes, and data, table and trailer must fit the
            // buffer together; a data size of 32768 allows a table of at most 632767 bytes.
            if(_video_data_size <= 32768 && _index_table_size <= index_table_size - _video_data_size - 65) {
                // This second receive fills the buffer from its start with the data part, the
                // table and the trailer, in that order.
                int table_size = _video_data_size + _index_table_size + 65;

                //此处复位，是为了回到堆的初始位置
                buffer.rewind();

                int table_size_revecd = UdtTools.recvnToDirectbuffer(this.deviceAddress, buffer, table_size, 1);
                if(table_size_revecd != table_size) {
                    Log.w("PlaybackEngine", "initIndexTable: recv index table failed " + table_size_revecd);
                    return -1;
                }

                //此处是获取索引表，该索引表中存放各视频段的偏移
                if(_index_table_size > 0) {
                    // Table entries are little-endian ints that start right after the data part;
                    // the int position is the byte size divided by 4.
                    IntBuffer _int_buffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                    this.indexTable = new int[_index_table_size / 4];

                    ((IntBuffer) _int_buffer.position(_video_data_size / 4)).get(this.indexTable, 0, _index_table_size / 4);
                    Log.d("PlaybackEngine", "initIndexTable: dump remaining " + _int_buffer.remaining() + " table size " + this.indexTable.length);

                    for(int i = 0; i < this.indexTable.length && i < 20; ++i) {
                        Log.d("PlaybackEngine", "initIndexTable: " + (this.indexTable[i] & 268435455) + "   " + this.indexTable[i]);
                    }

                    Log.d("PlaybackEngine", "initIndexTable: dump done " + buffer.position());


                    buffer.position(_video_data_size + _index_table_size);


                    //读取65个字节的尾部信息
                    //5- 64 ：60个字节的信息文本
                    //13- 26 开始时间
                    //27- 40 结束时间
                    byte[] trailer = new byte[65];
                    buffer.get(trailer);

                    for(int i = 0; i < 5; ++i) {
                        Log.d("PlaybackEngine", "initIndexTable: " + trailer[i]);
                    }

                    //去除头部的5个字节
                    String _bottom_info = new String(trailer, 5, trailer.length - 5);
                    String _start_time = new String(trailer, 8 + 5, 14);
                    String _end_time = new String(trailer, 8 + 5 + 14, 14);
                    this.baseTime = TimeUtils.parseTimestamp(_start_time);
                    this.endTimeMs = TimeUtils.parseTimestamp(_end_time);
                    // durationSec is the gap between the trailer times in whole seconds, for
                    // example 3600 for a one-hour file.
                    this.durationSec = (this.endTimeMs - this.baseTime) / 1000L;

                    Log.d("PlaybackEngine", "initIndexTable: " + _bottom_info + " duration " + this.durationSec);
                } else {
                    // With an empty table, device-mode seek() returns early and hasNoIndexTable()
                    // reports true.
                    this.indexTable = null;
                    this.durationSec = 0L;
                }

                if(this.frameSink != null) {
                    this.frameSink.onProgress(this.baseTime, this.durationSec);
                }
            } else {
                Log.w("PlaybackEngine", "initIndexTable: table size invalid " + _video_data_size + " " + _index_table_size);
                result = -1;
            }
        }

        return result;
    }

    /**
     * Maps a position in seconds from baseTime to a restart point and raises the seek flags for
     * all threads. Device mode picks the last index entry at or before the position, counting 15 s
     * per entry. Cloud mode picks the last file whose start offset is not after the position.
     */
    public final void seek(int position) {
        if(this.playbackType != 1) {
            Log.e("SeekStep","seek: step2");
            if(this.indexTable == null) {
                return;
            }

            int found = 0;

            int i;
            // Example: position 100 stops at i = 7 (105 > 100) and steps back to 6, the 90 s
            // entry, while position 0 gives 0. A position at or past (length - 1) * 15 finds
            // nothing, and the seek is ignored.
            for(i = 1; i < this.indexTable.length; ++i) {
                if(i * 15 > position) {
                    --i;
                    this.seekPosition = (long)i;
                    found = 1;
                    break;
                }
            }

            if(found == 0) {
                return;
            }
        } else {
            this.seekPosition = 0L;

            // Files starting 0, 60 and 120 s after baseTime with position 90 give index 1; if even
            // the first file starts later, index 0 is kept. position * 1000 is int arithmetic, so
            // positions above 2147483 wrap before widening.
            for(int i = 0; i < this.cloudFiles.size(); ++i) {
                long fileTime = DateUtils.parseCompactTime(((CloudRecord)this.cloudFiles.get(i)).startTime);
                if(fileTime - this.baseTime > (long)(position * 1000)) {
                    break;
                }

                this.seekPosition = (long)i;
            }
        }

        // The target is stored before the volatile flags are written, so threads that see seeking
        // also see it; frameFlushing is cleared first so that any hunt for an earlier target is
        // dropped.
        this.seekTime = (long)position;
        this.frameFlushing = false;
        this.seeking = true;
        this.audioFlushPending = true;
        this.videoFlushPending = true;
    }

    /**
     * Records the device playback parameters; this or setupCloudPlayback must run before
     * connect().
     */
    public final void setupDevicePlayback(FrameListener frameSink, String deviceAddress, String password, String recordFile) {
        this.frameSink = frameSink;
        this.playbackType = 0;
        this.deviceAddress = deviceAddress;
        this.recordFileName = recordFile;
        this.password = password;
        this.cloudConnection = null;
        this.indexTable = null;
    }

    /**
     * Records the cloud parameters that connect() uses to open the session and list files between
     * startTime and endTime.
     */
    public final void setupCloudPlayback(FrameListener frameListener, String deviceAddress, String cloudKey, String startTime, String endTime) {
        this.frameSink = frameListener;
        this.playbackType = 1;
        this.deviceAddress = deviceAddress;
        this.cloudKey = cloudKey;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final void setPlayerActivity(CloudPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final boolean isSeeking() {
        return this.seeking;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void pause() {
        this.paused = true;
    }

    /**
     * Resuming also drops back to normal speed.
     */
    public final void resume() {
        this.paused = false;
        this.playbackSpeed = 1.0D;
    }

    /**
     * Doubles the speed and wraps past 16 back to 1, giving the cycle 1, 2, 4, 8, 16, 1.
     */
    public final double cycleSpeed() {
        this.playbackSpeed *= 2.0D;
        if(this.playbackSpeed > 16.0D) {
            this.playbackSpeed = 1.0D;
        }

        return this.playbackSpeed;
    }

    /**
     * Resets seek, queue and buffer state, then opens the configured source; returns null on
     * success or a short error message. Cloud mode opens a session and loads the file list. Device
     * mode runs the socket, state, password, record-file and media-stream steps in order, then
     * reads the codec reply and the index table.
     */
    public final String connect() {
        this.seekPosition = 0L;
        this.seekTime = 0L;
        this.seeking = false;
        this.currentIndex = 0;
        this.cloudFiles.clear();
        this.audioQueue.clear();
        this.videoQueue.clear();
        //初始大小是(1024 * 64)单位是byte
        this.bufferSize = 1024 * 64;
        this.frameFlushing = false;
        this.audioFlushPending = false;
        this.videoFlushPending = false;
        if(this.playbackType == 1) {
            this.cloudConnection = new CloudSession(this.deviceAddress, this.cloudKey);
            if(this.cloudConnection.connect() == 0) {
                return "Cloud connect failed";
            }

            this.loadCloudFiles(this.cloudConnection, this.cloudFiles);
        } else {
            String result = UdtTools.monitorSocket(this.deviceAddress);

            //只要核心校验不成功，后面的回放什么时候都将是错的
            if(!result.startsWith("OK")) {
                return "connect failed";
            }

            if(AuthUtils.checkState(this.deviceAddress) <= 0) {
                return "check state failed";
            }

            if(AuthUtils.checkPassword(this.deviceAddress, this.password) < 0) {
                return "check password failed";
            }

            int openResult = RecordFileControl.replayRecord(this.deviceAddress, this.recordFileName);
            if(openResult <= 0) {
                return "openRecordFile failed";
            }

            int streamLength = RecordFileControl.setTransportTcp(this.deviceAddress, this.password);
            if(streamLength <= 0) {
                return "openMediaStream failed";
            }

            byte[] message = new byte[128];
            streamLength = UdtTools.recvCmdMsg(this.deviceAddress, message, 128);
            if(streamLength <= 0) {
                return "openMediaStream failed";
            }

            // The reply must be at least 12 bytes long and name h264 or mpeg4 starting at byte 7;
            // otherwise playback is refused.
            String transportType = new String(message, 0, streamLength);

            //默认编码类型为2；1001设备的回复中没有编码格式
            this.encodeType = VideoDecoder.ENCODE_JPEG;
            if(streamLength < 12) {
                return "Can't playback 1001 devices";
            }

            //从第7个字节开始判断是h264还是mpeg4格式
            if(transportType.startsWith("h264", 7)) {
                this.encodeType = VideoDecoder.ENCODE_H264;
                Log.d("PlaybackEngine", "init: encode type is h264");
            } else {
                if(!transportType.startsWith("mpeg4", 7)) {
                    return "Can't playback 1001 devices";
                }

                this.encodeType = VideoDecoder.ENCODE_MPEG4;
                Log.d("PlaybackEngine", "init: encode type is mpeg4");
            }

            Log.d("PlaybackEngine", "init: Set transport type " + transportType);
            // The index table and trailer are read from the same socket before ReceiveTask reads
            // any stream data.
            this.initIndexTable();
        }

        return null;
    }

    /**
     * Sets running before the threads start so their loops do not exit at once, then starts the
     * receive, video and audio threads, which all share this engine's fields.
     */
    public final void start() {
        this.running = true;

        this.playbackSpeed = 1.0D;
        this.receiveThread = new Thread(new ReceiveTask(this));
        this.receiveThread.start();
        this.videoThread = new Thread(new PlayVideoTask(this));
        this.videoThread.start();
        this.audioThread = new Thread(new PlayAudioTask(this));
        this.audioThread.start();
    }

    /**
     * Clears running and interrupts the threads so sleeping loops wake, then waits for each one.
     * It then closes the cloud session, frees the device socket and empties the queues and file
     * list. Does nothing unless running. If a join is interrupted, the thread references stay set
     * and cleanup still runs.
     */
    public final void stop() {
        if(this.running) {
            this.running = false;
            this.audioThread.interrupt();
            this.videoThread.interrupt();
            this.receiveThread.interrupt();

            try {
                this.receiveThread.join();
                this.audioThread.join();
                this.videoThread.join();
                this.receiveThread = null;
                this.audioThread = null;
                this.videoThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(this.cloudConnection != null) {
                this.cloudConnection.disconnect();
                this.cloudConnection = null;
            }

            UdtTools.freeSocket(this.deviceAddress);
            this.cloudFiles.clear();
            this.audioQueue.clear();
            this.videoQueue.clear();
            this.frameSink = null;
            Log.d("PlaybackEngine", "stop: end");
        }
    }

    public final boolean hasNoIndexTable() {
        return this.indexTable == null;
    }
}
