/*
 * Checks the camera link for the smart-connect screen. It marks the state RUNNING with a start
 * time, frees and reopens the monitor socket for the device ID, and on an "OK" reply also checks
 * the device password. It then sets the state to FINISHED, with connected true only when both
 * checks pass.
 */
package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.AuthUtils;

final class WifiVerifyRunnable implements Runnable {
    final SmartConnectActivity activity;

    WifiVerifyRunnable(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void run() {
        boolean connected;
        // State, start time and the connected flag are written under the screen's lock, so readers
        // that use the same lock see matching values.
        synchronized (this.activity.lock) {
            this.activity.startTime = System.currentTimeMillis();
            this.activity.cameraState = ConnectState.RUNNING;
        }
        UdtTools.freeSocket(this.activity.deviceId);
        this.activity.monitorResult = UdtTools.monitorSocket(this.activity.deviceId);
        if (this.activity.monitorResult.startsWith("OK")) {
            if (1 == AuthUtils.checkPassword(this.activity.deviceId, "*DEVICE_KEY_PLACEHOLDER*")) {
                connected = true;
            } else {
                connected = false;
            }
            synchronized (this.activity.lock) {
                this.activity.cameraState = ConnectState.FINISHED;
                this.activity.connected = connected;
            }
            return;
        }
        synchronized (this.activity.lock) {
            this.activity.cameraState = ConnectState.FINISHED;
            this.activity.connected = false;
        }
    }
}
