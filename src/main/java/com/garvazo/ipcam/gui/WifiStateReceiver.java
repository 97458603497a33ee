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

    WifiStateReceiver(DiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("android.net.wifi.SCAN_RESULTS"))
        {
            this.activity.scanResults = this.activity.wifiManager.getScanResults();
            Collections.sort(this.activity.scanResults, new ScanResultLevelComparator(this));
            for (int i = 0; i < this.activity.scanResults.size(); i++)
            {
                ScanResult scanResult = (ScanResult)this.activity.scanResults.get(i);
                Log.i(DiscoverActivity.TAG, scanResult.toString());
                Log.i(DiscoverActivity.TAG, "SSID " + scanResult.SSID);
                // Camera hotspots are named "ipcam-" followed by the camera id
                if ((scanResult.SSID.length() == 14) && (scanResult.SSID.startsWith("ipcam")))
                {
                    String cameraId = scanResult.SSID.substring(6);
                    DiscoveredDevice discoveredDevice = new DiscoveredDevice(this.activity, cameraId, (byte)0);
                    this.activity.addDevice(discoveredDevice);
                }
            }
            this.activity.handler.sendEmptyMessage(16);
        }
        else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
            {
                WifiInfo wifiInfo = this.activity.wifiManager.getConnectionInfo();
                if (wifiInfo == null)
                {
                    Log.e(DiscoverActivity.TAG, "wifiinfo is null");
                    return;
                }
                if (DiscoverActivity.matchesDeviceName(wifiInfo.getSSID(), this.activity.camId))
                {
                    Log.d(DiscoverActivity.TAG, "connected wifi " + wifiInfo.getSSID());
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
