/*
 * Run by connectNewDevice: opens the monitor socket for the connector's device through UdtTools. A
 * reply starting with "OK" stores the rest as monitor info and posts the status check. Otherwise
 * the callback gets message 5400, arg1 -1, and the raw reply under "check_result".
 */
package com.garvazo.ipcam.engine;

import android.os.Bundle;
import android.os.Message;

import com.garvazo.ipcam.gui.UdtTools;

final class MonitorSocketReopenTask implements Runnable {
    final DeviceConnector handler;

    MonitorSocketReopenTask(DeviceConnector handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        String str = UdtTools.monitorSocket(this.handler.device.deviceId);
        if (str.startsWith("OK")) {
            this.handler.device.setMonitorInfo(str.substring(2));
            this.handler.post(this.handler.checkDeviceTask);
            return;
        }
        Message msg = this.handler.obtainMessage();
        msg.what = 5400;
        msg.arg1 = -1;
        Bundle b = msg.getData();
        b.putString("check_result", str);
        msg.setData(b);
        this.handler.callback.handleMessage(msg);
    }
}
