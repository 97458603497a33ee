package com.garvazo.ipcam.gui;

import android.os.Message;

import com.garvazo.ipcam.utils.AuthUtils;

final class VerifyPasswordRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    VerifyPasswordRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message message = this.activity.handler.obtainMessage(9);
        message.arg2 = AuthUtils.verifyPassword(this.activity.camId, this.activity.password);
        message.arg1 = 12;
        this.activity.handler.sendMessage(message);
    }
}
