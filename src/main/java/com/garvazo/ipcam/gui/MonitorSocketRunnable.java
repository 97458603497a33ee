package com.garvazo.ipcam.gui;

import android.os.Message;

final class MonitorSocketRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    MonitorSocketRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message message = this.activity.handler.obtainMessage(9);
        if (!UdtTools.monitorSocket(this.activity.camId).startsWith("OK"))
            message.arg2 = -1;
        else
            message.arg2 = 0;
        message.arg1 = 10;
        this.activity.handler.sendMessage(message);
    }
}
