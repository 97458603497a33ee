/*
 * Once the media scanner finishes with a captured file, logs its path and sends message 295 to the
 * player's handler, where PlayerMessageHandler shows the capture-success toast on the handler's
 * thread.
 */
package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class CaptureScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CloudPlayerActivity activity;

    CaptureScanListener(CloudPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("CloudPlayerActivity", "onScanCompleted: " + path);
        activity.handler.sendEmptyMessage(295);
    }
}
