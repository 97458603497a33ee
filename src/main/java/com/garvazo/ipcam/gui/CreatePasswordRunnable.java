package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class CreatePasswordRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    CreatePasswordRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message message = this.activity.handler.obtainMessage(9);
        message.arg2 = AuthUtils.createPassword(this.activity.camId, this.activity.password);
        message.arg1 = 14;
        this.activity.handler.sendMessage(message);
    }
}
