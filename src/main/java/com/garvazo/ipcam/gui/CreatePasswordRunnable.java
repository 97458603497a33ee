package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class CreatePasswordRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    CreatePasswordRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        Message localMessage = this.activity.handler.obtainMessage(9);
        localMessage.arg2 = AuthUtils.createPassword(this.activity.camId, this.activity.password);
        localMessage.arg1 = 14;
        this.activity.handler.sendMessage(localMessage);
    }
}
