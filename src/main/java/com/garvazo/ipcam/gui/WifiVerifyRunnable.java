package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.AuthUtils;

final class WifiVerifyRunnable implements Runnable {
    final SmartConnectActivity activity;

    WifiVerifyRunnable(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void run() {
        boolean z;
        synchronized (this.activity.connectLock) {
            this.activity.connectStartTime = System.currentTimeMillis();
            this.activity.connectState = ConnectState.RUNNING;
        }
        UdtTools.freeSocket(this.activity.socket);
        this.activity.monitorResult = UdtTools.monitorSocket(this.activity.socket);
        if (this.activity.monitorResult.startsWith("OK")) {
            if (1 == AuthUtils.checkPassword(this.activity.socket, "*DEVICE_KEY_PLACEHOLDER*")) {
                z = true;
            } else {
                z = false;
            }
            synchronized (this.activity.connectLock) {
                this.activity.connectState = ConnectState.FINISHED;
                this.activity.connected = z;
            }
            return;
        }
        synchronized (this.activity.connectLock) {
            this.activity.connectState = ConnectState.FINISHED;
            this.activity.connected = false;
        }
    }
}
