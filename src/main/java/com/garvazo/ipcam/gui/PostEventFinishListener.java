package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import events.FinishEvent;
import org.greenrobot.eventbus.EventBus;

final class PostEventFinishListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    PostEventFinishListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new FinishEvent(this.activity.deviceId));
        dialog.dismiss();
        this.activity.finish();
    }
}
