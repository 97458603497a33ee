package com.garvazo.ipcam.utils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DeviceItemHolder {
	public ImageView icon;
	public TextView sizeText;
	public int rowType;
	public int position;
	ViewGroup container;
	RelativeLayout rowLayout;
	TextView labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
			secondaryText, primaryText;
	public TextView timeText;
	ImageView leftIcon;
	ImageView rightIcon;
	public String path;
}
