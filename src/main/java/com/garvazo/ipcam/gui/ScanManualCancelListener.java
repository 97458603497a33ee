/*
 * Cancel button of the manual add-device screen; it simply finishes that screen and returns to the
 * previous one.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ScanManualCancelListener implements View.OnClickListener {
    final NewScanManualAddDeviceActivity activity;

    ScanManualCancelListener(NewScanManualAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
