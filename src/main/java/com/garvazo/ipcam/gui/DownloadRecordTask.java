/*
 * Downloads every cloud video from startTime up to endTime into one cache file, converts it to an
 * MP4 named after startTime in the iped directory, and has the media scanner index the result.
 * doInBackground runs downloadRecord while a spinner that cannot be cancelled stays up.
 * onPostExecute dismisses the spinner and, when a path came back, shows that path in a toast.
 */
package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.garvazo.ipcam.engine.CloudSession;
import com.garvazo.ipcam.engine.PlaybackEngine;
import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.ipcam.utils.ToastUtils;
import com.garvazo.jni.IpedToMp4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

final class DownloadRecordTask extends AsyncTask {
    com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    String startTime;
    String endTime;
    final CloudListActivity activity;

    public DownloadRecordTask(CloudListActivity cloudListActivity, String startTime, String endTime) {
        this.activity = cloudListActivity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Returns the MP4's absolute path, or null when the cache file cannot be opened or any step in
     * the final try throws IOException.
     */
    private String downloadRecord() {
        CloudSession receiver = new CloudSession(activity.deviceId, activity.userName);
        Log.d("CloudListActivity", "receiver connect " + receiver.connect());
        boolean finished = false;
        String searchStart = startTime;
        // The 491520-byte direct buffer is reused for every record. Each readVideo call fills it
        // and returns the byte count; a result of zero or less stops the download.
        ByteBuffer buffer = ByteBuffer.allocateDirect(491520);
        File outputFile = FileUtil.getCacheFile(activity, startTime + ".file");
        FileOutputStream out;
        String saved = null;
        IOException writeError = null;
        try {
            out = new FileOutputStream(outputFile);
            out.getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            receiver.disconnect();
            return null;
        }
        while (!finished) {
            Log.d("CloudListActivity", "search " + searchStart);
            String response = receiver.listVideos(searchStart, endTime);
            if (isCancelled() || response == null) {
                break;
            }
            List<CloudRecord> records = PlaybackEngine.parseCloudFiles(response, endTime);
            if (records.isEmpty()) {
                break;
            }
            // A page of fewer than 1000 records is taken as the last one.
            if (records.size() < 1000) {
                finished = true;
            } else {
                // A full page: continue the search shortly after the last record
                String lastTime = records.get(records.size() - 1).lastTime;
                searchStart = DateUtils.formatCompactTime(DateUtils.parseCompactTime(lastTime) + 3000);
            }
            for (CloudRecord record : records) {
                if (record.startTime.compareToIgnoreCase(endTime) >= 0) {
                    finished = true;
                    break;
                }
                int chunk = receiver.readVideo(record.fileName, buffer, 491520, (int) record.size);
                Log.d("CloudListActivity", "doInBackground: receiver " + record.fileName + " read " + chunk);
                if (chunk <= 0) {
                    finished = true;
                    break;
                }
                try {
                    // Writing a duplicate limited to chunk leaves the shared buffer's own position
                    // and limit unchanged for the next read.
                    out.getChannel().write(buffer.duplicate().limit(chunk));
                } catch (IOException e) {
                    // The error is kept and rethrown only after the stream is closed, which skips
                    // conversion.
                    writeError = e;
                    finished = true;
                    break;
                }
            }
        }

        try {
            // Conversion runs on whatever was written before the loop ended, whether it stopped at
            // endTime, on a short page, on a failed read, on a null response or on a cancel.
            out.close();
            if (writeError != null)
                throw writeError;
            File ipedDir = FileUtil.getIpedDir();
            File file = new File(ipedDir, startTime + ".mp4");
            Log.d("CloudListActivity", "doInBackground: " + outputFile.getAbsolutePath() + "  " + file.getAbsolutePath());
            IpedToMp4.convert(outputFile.getAbsolutePath(), file.getAbsolutePath());
            // The scan is asynchronous; DownloadScanListener only logs its completion, and the
            // path is returned without waiting for it.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new DownloadScanListener(DownloadRecordTask.this));
            saved = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        receiver.disconnect();

        return saved;
    }

    @Override
    protected Object doInBackground(Object[] voids) {
        return downloadRecord();
    }

    @Override
    protected void onPostExecute(Object s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
        // A null result means nothing was saved, so no toast is shown.
        if (s != null) {
            ToastUtils.show(activity, activity.getString(R.string.cloud_list_downloaded, s));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new com.kaopiz.kprogresshud.KProgressHUD(activity)
                .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在下载请稍候。。。")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
