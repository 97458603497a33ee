/*
 * Click handler that opens the device manager screen and then posts a device event with this
 * screen's device ID on the default EventBus. The current screen is not finished.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;
import events.DeviceEvent;
import org.greenrobot.eventbus.EventBus;

final class DeviceManagerClickListener implements View.OnClickListener {
    final AlreadyExistActivity activity;

    DeviceManagerClickListener(AlreadyExistActivity alreadyExistActivity) {
        this.activity = alreadyExistActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, DeviceManager.class));
        EventBus.getDefault().post(new DeviceEvent(this.activity.deviceId));
    }
}
