package com.garvazo.ipcam.gui;

import android.app.Instrumentation;
import android.util.Log;

final class MenuKeyThread extends Thread
{

    final CamVideoViewer owner;
    private final int keyCode;

    MenuKeyThread(CamVideoViewer viewer)
    {
        owner = viewer;
        keyCode = 82;
    }
    @Override
    public void run()
    {
        try
        {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        }
        catch (Exception e)
        {
            Log.d("sendPointerSync", e.toString());
        }
    }
}
