package com.garvazo.ipcam.gui;

import android.util.Log;

final class FetchCamIdRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    FetchCamIdRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        String str = UdtTools.fetchCamId();
        Log.i(DiscoverActivity.TAG, "### found id " + str);
        if (str != null)
        {
            DiscoveredDevice localDiscoveredDevice = new DiscoveredDevice(this.activity, str);
            this.activity.addDevice(localDiscoveredDevice);
            this.activity.handler.sendEmptyMessage(16);
        }
        // Keep polling until the search window has elapsed
        if (System.currentTimeMillis() - this.activity.startTime > 11000L)
        {
            this.activity.handler.sendEmptyMessage(7);
            return;
        }
        this.activity.handler.postDelayed(this.activity.fetchCamIdRunnable, 350L);
    }
}
