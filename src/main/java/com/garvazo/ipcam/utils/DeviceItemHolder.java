/*
 * View holder caching the widgets of one device list row, together with that row's position, alarm
 * mode and device id, so a recycled row can be refilled directly.
 */
package com.garvazo.ipcam.utils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DeviceItemHolder {
	public ImageView alarmIcon;
	public TextView nameText;
	public int position;
	public int alarmMode;
	ViewGroup container;
	RelativeLayout pictureLayout;
	TextView cardPlaybackButton, cloudPlaybackButton, cloudImageButton, alarmSettingButton, settingButton, alarmSwitchButton,
			alarmStatusText, onlineText;
	public TextView idText;
	ImageView canvasView;
	ImageView playIcon;
	public String deviceId;
}
