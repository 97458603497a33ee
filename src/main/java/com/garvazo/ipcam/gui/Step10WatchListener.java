/*
 * Posts a device event with the new device ID on the default EventBus so subscribers can act on
 * it, then opens the device manager.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step10WatchListener implements View.OnClickListener {
    final NewStep10Activity activity;

    Step10WatchListener(NewStep10Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.DeviceEvent(activity.deviceId));
        activity.startActivity(new Intent(activity, DeviceManager.class));
    }
}
