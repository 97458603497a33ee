package com.garvazo.ipcam.gui;

import android.util.Log;

final class DebugLogRunnable implements Runnable {
    String logstr;
    final CamVideoViewer owner;

    public DebugLogRunnable(CamVideoViewer viewer,String log)
    {
        owner = viewer;
        logstr = log;
    }
    @Override
    public void run()
    {

        Log.d(owner.tag, "############################ "+logstr);
        owner.handleDebugMessage(logstr);
    }
}
