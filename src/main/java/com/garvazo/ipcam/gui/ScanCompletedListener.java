package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final MyGLPanoView view;

    ScanCompletedListener(MyGLPanoView view) {
        this.view = view;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("MyGLPanoView", "Scanned " + path + " -> uri=" + uri);
    }
}
