/*
 * Handler that runs the device connection steps on its looper: connecting posts a socket-open
 * task, which on success posts the status check, which may post the password check. The tasks read
 * device, streamType and justCheckPassword from this object, so those fields are set before each
 * post. Each step reports straight to callback as message 5400. Removing pending callbacks first
 * keeps at most one queued copy of each task.
 */
package com.garvazo.ipcam.engine;

import android.os.Handler;
import android.os.Looper;

import com.garvazo.ipcam.device.Device;

public final class DeviceConnector extends Handler {
    Device device;
    Runnable checkDeviceTask;
    Runnable checkPasswordTask;
    boolean justCheckPassword;
    Handler.Callback callback;
    private Runnable openSocketTask;
    private Runnable reopenSocketTask;
    int streamType;
    String logTag;


    public DeviceConnector(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        this.logTag = "MonitorSocketHandler";
        this.streamType = 0;
        this.justCheckPassword = false;
        this.openSocketTask = new MonitorSocketOpenTask(this);
        this.reopenSocketTask = new MonitorSocketReopenTask(this);
        this.checkDeviceTask = new CheckDeviceTask(this);
        this.checkPasswordTask = new CheckPasswordTask(this);
        this.callback = callback;
    }

    public final void connectDevice(Device device, int streamType) {
        this.device = device;
        this.streamType = streamType;
        removeCallbacks(this.openSocketTask);
        post(this.openSocketTask);
    }

    /**
     * Leaves justCheckPassword as any earlier connectWithPassword call set it.
     */
    public final void loginWithPassword(String pwd) {
        this.device.password = pwd;
        removeCallbacks(this.checkPasswordTask);
        post(this.checkPasswordTask);
    }

    public final void connectWithPassword(String pwd, boolean justCheck) {
        this.device.password = pwd;
        this.justCheckPassword = justCheck;
        removeCallbacks(this.checkPasswordTask);
        post(this.checkPasswordTask);
    }

    public final void connectNewDevice(Device device, int streamId) {
        this.device = device;
        this.streamType = streamId;
        removeCallbacks(this.reopenSocketTask);
        post(this.reopenSocketTask);
    }
}
