/*
 * Signalled on the UI thread when a LoadImageTask finishes.
 */
package com.garvazo.ipcam.cloudImage;

public interface LoadCallback {
    void onComplete();
}
