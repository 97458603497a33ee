/*
 * Builds a Device for a given name and id and hands it to the device manager's handler. The result
 * string begins with "OK"; that two-character prefix is stripped and the rest is given to
 * setMonitorInfo. The device is then stored in manager.tempDevice and sent under NEW_DEVICE with
 * what 4200, which starts a connection. Message 2011 is sent at the end on every path to finish
 * the refresh.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.utils.MessageSender;

final class DeviceMonitorRunnable implements Runnable{
    final DeviceManager manager;
    private String deviceName, deviceId;
    public DeviceMonitorRunnable(DeviceManager deviceManager ,String name ,String deviceId) {
        this.manager = deviceManager;
        this.deviceName = name;
        this.deviceId = deviceId;
    }
    public final void run() {

        System.out.println("ip = " + deviceId);
        String result = "OK";
        Log.d("DeviceManager","monitor result = "+result);
        if(result.startsWith("OK")){
            result = result.substring(2);
            manager.tempDevice = new Device();
            manager.tempDevice.deviceName = deviceName;
            manager.tempDevice.deviceId = deviceId;
            manager.tempDevice.setMonitorInfo(result);

            Bundle data = new Bundle();
            Message message = manager.handler.obtainMessage();
            // putSerializable requires Device to be Serializable; the handler reads it back with
            // bundle.get and an instanceof check.
            data.putSerializable("NEW_DEVICE", manager.tempDevice);
            message.setData(data);
            message.what = 4200;
            manager.handler.sendMessage(message);
        }
        else if(result.contains("-8")) {
            MessageSender.sendStringMessage(manager.handler, manager.getText(R.string.webcam_version_is_low).toString());
        }
        else {
            MessageSender.sendStringMessage(manager.handler, result);
        }
        manager.handler.sendEmptyMessage(2011);
    }
}
