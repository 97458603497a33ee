/*
 * Starts ScanCodeActivity from the add-device screen when its scan control is clicked. The clicked
 * view is not used, and no result is requested back.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScanCodeClickListener implements View.OnClickListener {
    final AddDeviceActivity activity;

    ScanCodeClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        Intent scanIntent = new Intent(context, ScanCodeActivity.class);
        this.activity.startActivity(scanIntent);
    }
}
