package com.garvazo.ipcam.gui;

final class DiscoveredDevice
{
    final DiscoverActivity activity;
    public String deviceId;
    /** 0 when found by LAN search, 1 when found as a wireless hotspot. */
    public int source;

    public DiscoveredDevice(DiscoverActivity activity, String deviceId)
    {
        this.activity = activity;
        this.deviceId = deviceId;
        this.source = 0;
    }

    public DiscoveredDevice(DiscoverActivity activity, String deviceId, byte hotspot)
    {
        this.activity = activity;
        this.deviceId = deviceId;
        this.source = 1;
    }
}
