package com.garvazo.ipcam.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.util.Log;

import java.util.Collections;

final class WifiStateReceiver extends BroadcastReceiver
{
    final DiscoverActivity activity;

    WifiStateReceiver(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        String str = paramIntent.getAction();
        if (str.equals("android.net.wifi.SCAN_RESULTS"))
        {
            this.activity.scanResults = this.activity.wifiManager.getScanResults();
            Collections.sort(this.activity.scanResults, new ScanResultLevelComparator(this));
            for (int i = 0; i < this.activity.scanResults.size(); i++)
            {
                ScanResult localScanResult2 = (ScanResult)this.activity.scanResults.get(i);
                Log.i(DiscoverActivity.TAG, localScanResult2.toString());
                Log.i(DiscoverActivity.TAG, "SSID " + localScanResult2.SSID);
                // Camera hotspots are named "ipcam-" followed by the camera id
                if ((localScanResult2.SSID.length() == 14) && (localScanResult2.SSID.startsWith("ipcam")))
                {
                    String str3 = localScanResult2.SSID.substring(6);
                    DiscoveredDevice localDiscoveredDevice = new DiscoveredDevice(this.activity, str3, (byte)0);
                    this.activity.addDevice(localDiscoveredDevice);
                }
            }
            this.activity.handler.sendEmptyMessage(16);
        }
        else if (str.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)this.activity.getSystemService("connectivity");
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()) && (localNetworkInfo.getType() == 1))
            {
                WifiInfo localWifiInfo = this.activity.wifiManager.getConnectionInfo();
                if (localWifiInfo == null)
                {
                    Log.e(DiscoverActivity.TAG, "wifiinfo is null");
                    return;
                }
                if (DiscoverActivity.matchesDeviceName(localWifiInfo.getSSID(), this.activity.camId))
                {
                    Log.d(DiscoverActivity.TAG, "connected wifi " + localWifiInfo.getSSID());
                    if (this.activity.waitingForHotPoint)
                    {
                        this.activity.waitingForHotPoint = false;
                        this.activity.handler.sendEmptyMessage(10);
                    }
                }
            }
        }
    }
}
