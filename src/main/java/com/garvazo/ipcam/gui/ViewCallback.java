package com.garvazo.ipcam.gui;

// What CameraStreamDriver.setListener takes: the decode task that feeds it.
public interface ViewCallback {
}
