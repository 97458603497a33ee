package com.garvazo.ipcam.gui;

final class StartScanRunnable
        implements Runnable
{
    final DiscoverActivity activity;

    StartScanRunnable(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void run()
    {
        UdtTools.startSearch();
        this.activity.wifiManager.startScan();
        this.activity.handler.postDelayed(this.activity.fetchCamIdRunnable, 1000L);
    }
}
