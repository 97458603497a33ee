/*
 * List adapter for Wi-Fi scan results held in WifiConfig.scanResults. It shows each network's SSID
 * with a signal icon and a strength word picked from the absolute value of the scan level. A null
 * result list reads as empty.
 */
package com.garvazo.ipcam.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class WifiListAdapter extends BaseAdapter {
    final WifiConfig wifiConfig;
    LayoutInflater inflater;

    WifiListAdapter(WifiConfig wifiConfig, Context context) {
        this.wifiConfig = wifiConfig;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.wifiConfig.scanResults == null ? 0 : this.wifiConfig.scanResults.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.wifiConfig.scanResults == null ? null : this.wifiConfig.scanResults.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With no scan results there are no rows, so this branch is reached only when scanResults
        // becomes null between getCount and the layout pass.
        if (this.wifiConfig.scanResults == null) {
            return null;
        }
        ScanResult scanResult = (ScanResult) getItem(position);
        // A fresh row is inflated on each call, without attaching it to the parent.
        View itemView = this.inflater.inflate(R.layout.wifi_item, null);
        ((TextView) itemView.findViewById(R.id.wifi_ssid)).setText(scanResult.SSID);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_wifi);
        String strength;
        // The bands are checked from weakest to strongest on the absolute level: over 100, over
        // 80, over 70, over 60, over 50, otherwise strongest. For example, a level of -75 has
        // absolute value 75, which is over 70 but not over 80, so it gets wifi_2.
        if (Math.abs(scanResult.level) > 100) {
            imageView.setBackgroundResource(R.drawable.wifi_0);
            strength = "很差";
        } else if (Math.abs(scanResult.level) > 80) {
            imageView.setBackgroundResource(R.drawable.wifi_1);
            strength = "差";
        } else if (Math.abs(scanResult.level) > 70) {
            imageView.setBackgroundResource(R.drawable.wifi_2);
            strength = "普通";
        } else if (Math.abs(scanResult.level) > 60) {
            imageView.setBackgroundResource(R.drawable.wifi_3);
            strength = "强";
        } else if (Math.abs(scanResult.level) > 50) {
            imageView.setBackgroundResource(R.drawable.wifi_3);
            strength = "强";
        } else {
            imageView.setBackgroundResource(R.drawable.wifi_4);
            strength = "很强";
        }
        ((TextView) itemView.findViewById(R.id.wifi_signal)).setText("信号强度: " + strength);
        return itemView;
    }
}
