/*
 * Two callbacks, onStart and onStop, which PlayerStopTask chooses between by click count.
 */
package com.garvazo.ipcam.utils;

public interface PlayerOverlayListener {
    void onStart();

    void onStop();
}
