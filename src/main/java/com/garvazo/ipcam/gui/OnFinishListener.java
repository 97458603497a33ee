/*
 * Callback interface with a single no-argument onFinish method that returns nothing.
 */
package com.garvazo.ipcam.gui;

public interface OnFinishListener {
    void onFinish();
}
