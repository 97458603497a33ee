/*
 * Serializable holder for one Device; writing it out succeeds only if the Device itself can be
 * serialized.
 */
package com.garvazo.ipcam.utils;

import java.io.Serializable;

import com.garvazo.ipcam.device.Device;

public final class DeviceWrapper implements Serializable {
    private Device device;

    public final Device getDevice() {
        return this.device;
    }

    public final void setDevice(Device device) {
        this.device = device;
    }
}
