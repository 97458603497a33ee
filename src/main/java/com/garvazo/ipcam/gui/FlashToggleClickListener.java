package com.garvazo.ipcam.gui;

import android.view.View;

final class FlashToggleClickListener implements View.OnClickListener {
    final ScanCodeActivity activity;

    FlashToggleClickListener(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean flashOn = !this.activity.scannerView.isFlashOn();
        this.activity.scannerView.setFlash(flashOn);
        if (flashOn) {
            this.activity.flashView.setSelected(true);
        } else {
            this.activity.flashView.setSelected(false);
        }
    }
}
