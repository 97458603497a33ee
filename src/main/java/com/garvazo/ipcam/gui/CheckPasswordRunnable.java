package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class CheckPasswordRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    CheckPasswordRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message message = this.activity.handler.obtainMessage(9);
        message.arg2 = AuthUtils.checkPassword(this.activity.camId);
        message.arg1 = 11;
        this.activity.handler.sendMessage(message);
    }
}
