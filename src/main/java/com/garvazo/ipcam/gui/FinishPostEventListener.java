/*
 * Dialog button handler that dismisses the dialog and finishes the smart-connect screen. It then
 * posts a finish event with that screen's device ID on the default EventBus.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import events.FinishEvent;
import org.greenrobot.eventbus.EventBus;

final class FinishPostEventListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    FinishPostEventListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finish();
        EventBus.getDefault().post(new FinishEvent(this.activity.deviceId));
    }
}
