package com.garvazo.ipcam.gui;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultLevelComparator
        implements Comparator
{
    final WifiStateReceiver receiver;

    ScanResultLevelComparator(WifiStateReceiver paramWifiStateReceiver)
    {
        this.receiver = paramWifiStateReceiver;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        ScanResult localScanResult1 = (ScanResult)paramObject1;
        ScanResult localScanResult2 = (ScanResult)paramObject2;
        if (Math.abs(localScanResult1.level) < Math.abs(localScanResult2.level))
            return 1;
        if (Math.abs(localScanResult1.level) > Math.abs(localScanResult2.level))
            return -1;
        return 0;
    }
}
