/*
 * Click handler that flips the scanner's flash state. It then sets the flash button's selected
 * flag to match, so the button shows selected exactly when the flash was just turned on.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class FlashToggleClickListener implements View.OnClickListener {
    final ScanCodeActivity activity;

    FlashToggleClickListener(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = !this.activity.scannerView.isFlashOn();
        this.activity.scannerView.setFlash(z);
        if (z) {
            this.activity.flashView.setSelected(true);
        } else {
            this.activity.flashView.setSelected(false);
        }
    }
}
