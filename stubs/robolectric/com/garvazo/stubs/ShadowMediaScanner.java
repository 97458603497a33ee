// Stand-in for the phone's media scanner behind android.media.MediaScannerConnection.scanFile:
// Robolectric's own shadow only records the paths; a phone's scanner scans each file and then
// calls the listener back, from another thread, with the file's uri.
package com.garvazo.stubs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (callback != null && paths != null) {
            new Thread(() -> {
                for (String path : paths) {
                    callback.onScanCompleted(path, new File(path).isFile() ? Uri.fromFile(new File(path)) : null);
                }
            }).start();
        }
    }
}
