/*
 * Click handler that turns the scanner's autofocus off. It then posts a ScanResumeRunnable on the
 * screen's handler, which turns autofocus back on 300 ms later.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ScanPauseClickListener implements View.OnClickListener {
    final ScanCodeActivity activity;

    ScanPauseClickListener(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.scannerView.setAutoFocus(false);
        this.activity.handler.postDelayed(new ScanResumeRunnable(this), 300);
    }
}
