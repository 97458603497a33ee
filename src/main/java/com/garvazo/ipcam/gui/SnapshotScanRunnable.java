package com.garvazo.ipcam.gui;

import android.util.Log;

final class SnapshotScanRunnable implements Runnable {
    String fileName;
    final CamVideoViewer owner;

    public SnapshotScanRunnable(CamVideoViewer viewer,String fileName)
    {
        owner = viewer;
        this.fileName = fileName;
    }
    @Override
    public void run()
    {

        Log.d(owner.tag, "############################ "+fileName);
        owner.scanSnapshot(fileName);
    }
}
