/*
 * Verifies the connector's stored password through AuthUtils and reports the result to the
 * callback as message 5400. Result 1 sends arg1 streamType, arg2 1 when only checking, and a
 * bundle holding the device and the password. Result -1 sets the password and hash to "null" and
 * sends arg1 -2. Any other result sends -3.
 */
package com.garvazo.ipcam.engine;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.utils.AuthUtils;

final class CheckPasswordTask implements Runnable {
    final DeviceConnector handler;

    CheckPasswordTask(DeviceConnector handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        int result = AuthUtils.verifyPassword(this.handler.device.deviceId, this.handler.device.password);
        Log.d(this.handler.logTag, "checkPwd result = " + result);
        Message msg = this.handler.obtainMessage();
        msg.what = 5400;
        if (result == 1) {
            msg.arg2 = this.handler.justCheckPassword ? 1 : 0;
            msg.arg1 = this.handler.streamType;
            Bundle b = new Bundle();
            b.putSerializable("NEW_DEVICE", this.handler.device);
            b.putString("OneDialogjustCheckPw", this.handler.device.password);
            msg.setData(b);
        } else if (result == -1) {
            this.handler.device.setPasswordHash("null");
            this.handler.device.password = "null";
            msg.arg1 = -2;
        } else {
            msg.arg1 = -3;
        }
        this.handler.callback.handleMessage(msg);
    }
}
