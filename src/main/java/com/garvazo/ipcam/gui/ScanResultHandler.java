package com.garvazo.ipcam.gui;

import com.google.zxing.Result;

// Gets what the scanner view decoded
public interface ScanResultHandler {
    void handleResult(Result result);
}
