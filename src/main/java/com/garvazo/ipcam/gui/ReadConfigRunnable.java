package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class ReadConfigRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    ReadConfigRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        int i = 0;
        Message localMessage = this.activity.handler.obtainMessage(9);
        String str = AuthUtils.readConfig(this.activity.camId, this.activity.password);
        // One retry before reporting failure
        if (str == null)
            str = AuthUtils.readConfig(this.activity.camId, this.activity.password);
        if (str == null)
            i = -1;
        this.activity.config = str;
        localMessage.arg2 = i;
        localMessage.arg1 = 13;
        this.activity.handler.sendMessage(localMessage);
    }
}
