/*
 * Receiver for Wi-Fi scan results. It copies the Wi-Fi manager's results into WifiConfig, filters
 * some entries out, and tells the list's adapter to redraw.
 */
package com.garvazo.ipcam.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.widget.BaseAdapter;

final class WifiScanReceiver extends BroadcastReceiver {
    final WifiConfig wifiConfig;

    WifiScanReceiver(WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean removed;
        this.wifiConfig.scanResults = this.wifiConfig.wifiManager.getScanResults();
        // Hide the cameras' own access points from the list
        do {
            removed = false;
            // Only SSIDs that start with "ipcam-" and are exactly 14 characters long are removed.
            for (int i = 0; i < this.wifiConfig.scanResults.size(); i++) {
                if (((ScanResult) this.wifiConfig.scanResults.get(i)).SSID.startsWith("ipcam-")) {
                    if (((ScanResult) this.wifiConfig.scanResults.get(i)).SSID.length() == 14) {
                        this.wifiConfig.scanResults.remove(i);
                        removed = true;
                    }
                }
            }
        } while (removed);
        ((BaseAdapter) this.wifiConfig.listView.getAdapter()).notifyDataSetChanged();
    }
}
