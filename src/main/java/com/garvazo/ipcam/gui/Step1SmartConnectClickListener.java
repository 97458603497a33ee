/*
 * Opens the smart connect screen from step 1, passing only the device ID under the key id instead
 * of the full extras bundle.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step1SmartConnectClickListener implements View.OnClickListener {
    final NewStep1Activity activity;

    Step1SmartConnectClickListener(NewStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SmartConnectActivity.class);
        intent.putExtra("id", activity.deviceId);
        activity.startActivity(intent);
    }
}
