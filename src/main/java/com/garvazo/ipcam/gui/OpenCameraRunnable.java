package com.garvazo.ipcam.gui;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.core.CameraWrapper;

// Opens the camera on the camera thread, then hands it to the scanner view on the main thread
final class OpenCameraRunnable implements Runnable {
    final CameraHandlerThread thread;
    private final int cameraId;

    OpenCameraRunnable(CameraHandlerThread thread, int cameraId) {
        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        final Camera camera = CameraUtils.getCameraInstance(cameraId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                thread.scannerView.setupCamera(CameraWrapper.getWrapper(camera, cameraId));
            }
        });
    }
}
