/*
 * Checks the connector's device status through AuthUtils and reports it to the connector's
 * callback as message 5400. Status 0 sets the password hash to "null" and gives arg1 2. Status 1
 * without a password gives 1, status 2 gives 3, and anything else gives 4. Status 1 with a
 * password posts the password check instead, which reports on its own.
 */
package com.garvazo.ipcam.engine;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class CheckDeviceTask implements Runnable {
    final DeviceConnector handler;

    CheckDeviceTask(DeviceConnector handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        int result = AuthUtils.checkDeviceStatus(this.handler.device.deviceId);
        Message msg = this.handler.obtainMessage();
        if (result == 0) {
            this.handler.device.setPasswordHash("null");
            msg.arg1 = 2;
        } else if (result == 1) {
            if (this.handler.device.password == null || this.handler.device.password.length() <= 0) {
                msg.arg1 = 1;
            } else {
                this.handler.post(this.handler.checkPasswordTask);
                return;
            }
        } else if (result == 2) {
            msg.arg1 = 3;
        } else {
            msg.arg1 = 4;
        }
        msg.what = 5400;
        this.handler.callback.handleMessage(msg);
    }
}
