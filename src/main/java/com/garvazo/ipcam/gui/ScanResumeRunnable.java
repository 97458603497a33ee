/*
 * Runnable posted by the scan pause handler that turns scanner autofocus back on. It reaches the
 * scan screen through that listener.
 */
package com.garvazo.ipcam.gui;

final class ScanResumeRunnable implements Runnable {
    final ScanPauseClickListener listener;

    ScanResumeRunnable(ScanPauseClickListener scanPauseClickListener) {
        this.listener = scanPauseClickListener;
    }

    @Override
    public final void run() {
        this.listener.activity.scannerView.setAutoFocus(true);
    }
}
