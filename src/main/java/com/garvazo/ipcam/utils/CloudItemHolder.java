package com.garvazo.ipcam.utils;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CloudItemHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView statusView;
    public Button actionButton;
    public ImageView thumbnailView;
    public int position;
    ViewGroup container;
}
