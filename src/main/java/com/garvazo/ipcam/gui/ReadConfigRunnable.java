package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class ReadConfigRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    ReadConfigRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int result = 0;
        Message message = this.activity.handler.obtainMessage(9);
        String config = AuthUtils.readConfig(this.activity.camId, this.activity.password);
        // One retry before reporting failure
        if (config == null)
            config = AuthUtils.readConfig(this.activity.camId, this.activity.password);
        if (config == null)
            result = -1;
        this.activity.config = config;
        message.arg2 = result;
        message.arg1 = 13;
        this.activity.handler.sendMessage(message);
    }
}
