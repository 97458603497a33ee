package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import events.DeviceEvent;
import org.greenrobot.eventbus.EventBus;

final class DismissExitEventListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    DismissExitEventListener(SmartConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
        EventBus.getDefault().post(new DeviceEvent(this.activity.deviceId));
    }
}
