/*
 * Click handler that opens the manual device-adding screen on top of the scan screen. The scan
 * screen is not finished, so pressing back returns to it.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class ManualAddClickListener implements View.OnClickListener {
    final ScanCodeActivity activity;

    ManualAddClickListener(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, NewScanManualAddDeviceActivity.class));
    }
}
