/*
 * Thread that injects a menu key press (down then up) through Instrumentation. It runs off the UI
 * thread because sendKeyDownUpSync waits for the event to be handled and may not be called from
 * the main thread.
 */
package com.garvazo.ipcam.gui;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

final class MenuKeyThread extends Thread
{

    final CamVideoViewer owner;
    private final int keyCode;

    MenuKeyThread(CamVideoViewer viewer)
    {
        owner = viewer;
        keyCode = KeyEvent.KEYCODE_MENU;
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
            // Any failure is only logged; the thread then ends.
            Log.d("sendPointerSync", e.toString());
        }
    }
}
