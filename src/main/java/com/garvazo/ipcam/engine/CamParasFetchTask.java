package com.garvazo.ipcam.engine;

import android.os.Handler;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.utils.AuthUtils;

/** Reads the camera's configuration into the owner's map; tells the handler 2090 when done, 2100 on error. */
final class CamParasFetchTask implements Runnable {
    final CamParasSet owner;
    final Device device;
    final Handler handler;

    CamParasFetchTask(CamParasSet owner, Device device, Handler handler) {
        this.owner = owner;
        this.device = device;
        this.handler = handler;
    }

    public final void run() {
        String config = AuthUtils.readConfig(device.deviceId, device.password);
        if (config == null) {
            handler.sendEmptyMessage(2100);
            return;
        }
        owner.paras.clear();
        for (String line : config.substring(4).split("\n")) {
            int split = line.indexOf('=');
            if (split > 0)
                owner.paras.put(line.substring(0, split), line.substring(split + 1).trim());
        }
        handler.sendEmptyMessage(2090);
    }
}
