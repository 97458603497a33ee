/*
 * Receives media scanner completion callbacks and only logs the scanned path and the resulting
 * content URI under the viewer's log tag.
 */
package com.garvazo.ipcam.gui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CamVideoViewer viewer;

    MediaScanListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d(this.viewer.tag, "Scanned " + path + " -> uri=" + uri);
    }
}
