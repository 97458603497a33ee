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
    public final Object getItem(int i) {
        return this.wifiConfig.scanResults == null ? null : this.wifiConfig.scanResults.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (this.wifiConfig.scanResults == null) {
            return null;
        }
        ScanResult scanResult = (ScanResult) getItem(i);
        View inflate = this.inflater.inflate(R.layout.wifi_item, null);
        ((TextView) inflate.findViewById(R.id.wifi_ssid)).setText(scanResult.SSID);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_wifi);
        String str;
        if (Math.abs(scanResult.level) > 100) {
            imageView.setBackgroundResource(R.drawable.wifi_0);
            str = "很差";
        } else if (Math.abs(scanResult.level) > 80) {
            imageView.setBackgroundResource(R.drawable.wifi_1);
            str = "差";
        } else if (Math.abs(scanResult.level) > 70) {
            imageView.setBackgroundResource(R.drawable.wifi_2);
            str = "普通";
        } else if (Math.abs(scanResult.level) > 60) {
            imageView.setBackgroundResource(R.drawable.wifi_3);
            str = "强";
        } else if (Math.abs(scanResult.level) > 50) {
            imageView.setBackgroundResource(R.drawable.wifi_3);
            str = "强";
        } else {
            imageView.setBackgroundResource(R.drawable.wifi_4);
            str = "很强";
        }
        ((TextView) inflate.findViewById(R.id.wifi_signal)).setText("信号强度: " + str);
        return inflate;
    }
}
