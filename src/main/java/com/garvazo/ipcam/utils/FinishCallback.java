/*
 * Callback with one no-argument method that signals some work has finished.
 */
package com.garvazo.ipcam.utils;

public interface FinishCallback {
    void onFinished();
}
