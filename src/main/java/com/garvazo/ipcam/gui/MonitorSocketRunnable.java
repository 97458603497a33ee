package com.garvazo.ipcam.gui;

import android.os.Message;

final class MonitorSocketRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    MonitorSocketRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        Message localMessage = this.activity.handler.obtainMessage(9);
        if (!UdtTools.monitorSocket(this.activity.camId).startsWith("OK"))
            localMessage.arg2 = -1;
        else
            localMessage.arg2 = 0;
        localMessage.arg1 = 10;
        this.activity.handler.sendMessage(localMessage);
    }
}
