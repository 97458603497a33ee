/*
 * View click handler that finishes the manual-add screen it holds. No result is set and nothing
 * else happens.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ScanManualAddDeviceActivity activity;

    CloseClickListener(ScanManualAddDeviceActivity scanManualAddDeviceActivity) {
        this.activity = scanManualAddDeviceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
