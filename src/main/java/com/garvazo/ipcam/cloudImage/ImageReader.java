/*
 * Fetches files through a CloudSession that the constructor opens for one camera and account. Each
 * download reads into a 1 MiB direct buffer and writes the bytes received to the destination file.
 */
package com.garvazo.ipcam.cloudImage;

import android.util.Log;

import com.garvazo.ipcam.engine.CloudSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 网络图片读取实现
 */
public final class ImageReader implements ImageDownloader {
    private ByteBuffer buffer;
    private CloudSession session;
    private String camera;
    private String account;

    public ImageReader(String camera, String account) {
        // 0x100000 is 1,048,576 bytes; this capacity is the most any single download can read.
        this.buffer = ByteBuffer.allocateDirect(0x100000);
        this.camera = camera;
        this.account = account;
        if (this.session != null) {
            this.session.disconnect();
            this.session = null;
        }
        this.session = new CloudSession(this.camera, this.account);
        this.session.connect();
    }

    /**
     * Returns 0 whether or not anything was written, and -1 only when writing fails, after the
     * partial file is deleted. Reads of 4 bytes or fewer write nothing, so an earlier file stays
     * in place.
     */
    @Override
    public final int download(String srcFileId, File destFile) {
        ((Buffer) this.buffer).clear();
        ((Buffer) this.buffer).rewind();
        Log.d("ReceiverImageReader", "downloadFile: prepare read " + this.buffer.capacity() + " " + srcFileId);
        int readBytes = this.session.readVideo(srcFileId, this.buffer, this.buffer.capacity(), this.buffer.capacity());
        if (readBytes > 4) {
            Log.d("ReceiverImageReader", "downloadFile: read " + readBytes);
            // Parent directories are created so that the nested cache paths can be written
            // directly.
            destFile.getParentFile().mkdirs();
            try (FileOutputStream ops = new FileOutputStream(destFile)) {
                byte[] data = new byte[readBytes];
                this.buffer.get(data, 0, readBytes);
                ops.write(data, 0, readBytes);
            } catch (IOException e) {
                e.printStackTrace();
                destFile.delete();
                return -1;
            }
        } else if (readBytes == 4) {
            Log.e("ReceiverImageReader", "downloadFile: " + srcFileId + " not found");
        }
        return 0;
    }
}
