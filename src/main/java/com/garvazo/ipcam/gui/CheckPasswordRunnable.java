package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class CheckPasswordRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    CheckPasswordRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        Message localMessage = this.activity.handler.obtainMessage(9);
        localMessage.arg2 = AuthUtils.checkPassword(this.activity.camId);
        localMessage.arg1 = 11;
        this.activity.handler.sendMessage(localMessage);
    }
}
