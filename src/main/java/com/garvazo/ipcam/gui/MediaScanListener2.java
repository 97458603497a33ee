package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {
    final CloudPlayerActivity activity;

    MediaScanListener2(CloudPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Log.d("CloudPlayerActivity", "onScanCompleted: " + str);
        activity.handler.sendEmptyMessage(295);
    }
}
