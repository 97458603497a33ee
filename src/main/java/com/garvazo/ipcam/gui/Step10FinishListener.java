/*
 * Posts a finish event carrying the new device ID on the default EventBus, then opens the device
 * manager; this screen is not finished here.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step10FinishListener implements View.OnClickListener {
    final NewStep10Activity activity;

    Step10FinishListener(NewStep10Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.FinishEvent(activity.deviceId));
        activity.startActivity(new Intent(activity, DeviceManager.class));
    }
}
