package com.garvazo.ipcam.gui;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultLevelComparator
        implements Comparator
{
    final WifiStateReceiver receiver;

    ScanResultLevelComparator(WifiStateReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        ScanResult firstResult = (ScanResult)first;
        ScanResult secondResult = (ScanResult)second;
        if (Math.abs(firstResult.level) < Math.abs(secondResult.level))
            return 1;
        if (Math.abs(firstResult.level) > Math.abs(secondResult.level))
            return -1;
        return 0;
    }
}
