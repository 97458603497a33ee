package com.garvazo.ipcam.gui;

import android.os.HandlerThread;

// The thread the scanner's camera is opened on
final class CameraHandlerThread extends HandlerThread {
    final MyBarcodeScannerView scannerView;

    CameraHandlerThread(MyBarcodeScannerView scannerView) {
        super("CameraHandlerThread");
        this.scannerView = scannerView;
        start();
    }
}
