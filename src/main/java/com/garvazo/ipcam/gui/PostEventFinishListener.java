/*
 * Dialog button handler that first posts a finish event with the device ID on the default
 * EventBus. It then dismisses the dialog and finishes the smart-connect screen, the reverse of
 * FinishPostEventListener, which posts last.
 */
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
    public final void onClick(DialogInterface dialogInterface, int i) {
        EventBus.getDefault().post(new FinishEvent(this.activity.deviceId));
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
