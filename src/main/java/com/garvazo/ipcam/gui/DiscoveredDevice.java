package com.garvazo.ipcam.gui;

final class DiscoveredDevice
{
    final DiscoverActivity activity;
    public String deviceId;
    /** 0 when found by LAN search, 1 when found as a wireless hotspot. */
    public int source;

    public DiscoveredDevice(DiscoverActivity paramDiscoverActivity, String paramString)
    {
        this.activity = paramDiscoverActivity;
        this.deviceId = paramString;
        this.source = 0;
    }

    public DiscoveredDevice(DiscoverActivity paramDiscoverActivity, String paramString, byte paramByte)
    {
        this.activity = paramDiscoverActivity;
        this.deviceId = paramString;
        this.source = 1;
    }
}
