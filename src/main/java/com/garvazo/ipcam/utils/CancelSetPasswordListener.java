/*
 * Cancel handler for the set-password dialog: it notifies the caller's Handler with empty message
 * 2103, passes this device's id to UdtTools.freeSocket, then dismisses the dialog.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.view.View;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.gui.FullWidthDialog;
import com.garvazo.ipcam.gui.UdtTools;

final class CancelSetPasswordListener implements View.OnClickListener {
    final Handler handler;
    final Device device;
    final FullWidthDialog dialog;

    CancelSetPasswordListener(Handler handler, Device device, FullWidthDialog dialog) {
        this.handler = handler;
        this.device = device;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.handler.sendEmptyMessage(2103);
        // The socket is freed by device id, so the Device given at construction must already carry
        // its deviceId.
        UdtTools.freeSocket(this.device.deviceId);
        dialog.dismiss();
    }
}
