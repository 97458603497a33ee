/*
 * Sets the scanner zoom to a tenth of its maximum and logs that maximum. Integer division rounds
 * down, so a maximum of 25 gives 2 and any maximum below 10 gives 0.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;

final class ZoomRunnable implements Runnable {
    final ScanCodeActivity activity;

    ZoomRunnable(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void run() {
        int maxZoom = this.activity.scannerView.getMaxZoom();
        this.activity.scannerView.setZoom((maxZoom * 1) / 10);
        Log.d("ScanCodeActivity", "onResume: max zoom " + maxZoom);
    }
}
