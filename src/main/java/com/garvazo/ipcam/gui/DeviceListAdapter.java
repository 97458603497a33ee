package com.garvazo.ipcam.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

@SuppressLint({"ViewHolder"})
final class DeviceListAdapter extends BaseAdapter
{
    final DiscoverActivity activity;
    LayoutInflater inflater;

    DeviceListAdapter(DiscoverActivity paramDiscoverActivity, Context paramContext)
    {
        this.activity = paramDiscoverActivity;
        this.inflater = LayoutInflater.from(paramContext);
    }

    @Override
    public final int getCount()
    {
        return this.activity.deviceList.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return this.activity.deviceList.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        View localView = this.inflater.inflate(R.layout.discover_item, null);
        TextView localTextView1 = (TextView)localView.findViewById(R.id.txt_id);
        TextView localTextView2 = (TextView)localView.findViewById(R.id.txt_type);
        DiscoveredDevice localDiscoveredDevice = (DiscoveredDevice)getItem(paramInt);
        localTextView1.setText(localDiscoveredDevice.deviceId);
        if (localDiscoveredDevice.source == 0)
        {
            localTextView2.setText("来自内网搜索");
            return localView;
        }
        localTextView2.setText("来自无线热点");
        return localView;
    }
}
