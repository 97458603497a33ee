package com.garvazo.ipcam.gui;

import android.util.Log;

final class FetchCamIdRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    FetchCamIdRunnable(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String camId = UdtTools.fetchCamId();
        Log.i(DiscoverActivity.TAG, "### found id " + camId);
        if (camId != null)
        {
            DiscoveredDevice device = new DiscoveredDevice(this.activity, camId);
            this.activity.addDevice(device);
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
