/*
 * Receives the media scanner's callback for an MP4 saved by DownloadRecordTask and only logs the
 * scanned path.
 */
package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadRecordTask task;

    DownloadScanListener(DownloadRecordTask recordTask) {
        this.task = recordTask;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("CloudListActivity", "onScanCompleted: " + path);
    }
}
