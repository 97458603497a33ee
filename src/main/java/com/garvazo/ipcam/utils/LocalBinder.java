/*
 * A binder that wraps a CheckIsHomeService; a caller uses it to hand the service the DeviceManager
 * that the home check later finishes.
 */
package com.garvazo.ipcam.utils;

import android.os.Binder;

import com.garvazo.ipcam.gui.DeviceManager;

public final class LocalBinder extends Binder {
    final CheckIsHomeService service;

    public LocalBinder(final CheckIsHomeService service) {
        super();
        this.service = service;
    }

    public final void setDeviceManager(DeviceManager deviceManager) {
        this.service.deviceManager = deviceManager;
    }
}
