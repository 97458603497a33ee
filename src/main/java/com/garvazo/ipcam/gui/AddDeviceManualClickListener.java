/*
 * Opens the manual device entry screen on click through startActivityForResult, so its result
 * comes back to the hosting activity's onActivityResult under request code 21713.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class AddDeviceManualClickListener implements View.OnClickListener {

    final AddDeviceActivity activity;

    AddDeviceManualClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ManualAddDeviceActivity.class);
        activity.startActivityForResult(intent, 21713);
    }
}
