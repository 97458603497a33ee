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

    DeviceListAdapter(DiscoverActivity activity, Context context)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return this.activity.deviceList.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.activity.deviceList.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = this.inflater.inflate(R.layout.discover_item, null);
        TextView idText = (TextView)view.findViewById(R.id.txt_id);
        TextView sourceText = (TextView)view.findViewById(R.id.txt_type);
        DiscoveredDevice device = (DiscoveredDevice)getItem(position);
        idText.setText(device.deviceId);
        if (device.source == 0)
        {
            sourceText.setText("来自内网搜索");
            return view;
        }
        sourceText.setText("来自无线热点");
        return view;
    }
}
