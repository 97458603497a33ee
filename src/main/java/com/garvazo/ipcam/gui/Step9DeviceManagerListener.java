/*
 * Button on step 9 that opens the device manager screen; the step 9 screen is not finished here.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step9DeviceManagerListener implements View.OnClickListener {
    final NewStep9Activity activity;

    Step9DeviceManagerListener(NewStep9Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, DeviceManager.class);
        activity.startActivity(intent);
    }
}
