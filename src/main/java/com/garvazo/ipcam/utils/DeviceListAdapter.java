/*
 * Binds a list of Device objects to camera rows that show name, id, online state, alarm mode and a
 * saved snapshot, plus six action buttons. getView builds or reuses a DeviceItemHolder kept in the
 * row's tag and gives each button a MessageClickListener carrying a code and the row position. A
 * posted ItemLayoutTask later sizes the picture area to 16:9 and writes that size back here.
 * AdapterMessageHandler shares this adapter's holder and loadingDialog fields.
 */
package com.garvazo.ipcam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.gui.LoadingProgressDialog;
import com.garvazo.ipcam.gui.R;

import java.io.File;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
    private int selectedIndex = -1;
    /**
     * Read by AdapterMessageHandler for the alarm mode and the alarm icon.
     */
    DeviceItemHolder holder;
    /**
     * Starts as the constructor's context and is replaced by the list's context on every getView
     * call; AdapterMessageHandler builds its dialogs from it.
     */
    Context context;
    /**
     * Written by ItemLayoutTask whenever a row is sized, so these hold the size of the most
     * recently sized picture area.
     */
    int itemWidth;
    int itemHeight;
    /**
     * Row drawn with black name and id, all others gray; as an int field it starts at 0, so the
     * first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private List devices = null;
    private LayoutInflater inflater = null;
    private Resources resources;
    LoadingProgressDialog loadingDialog = null;
    private View currentView;
    /**
     * Created in a field initializer, so the handler is tied to the looper of the thread that
     * builds the adapter.
     */
    @SuppressLint(value = {"HandlerLeak"})
    private Handler alarmHandler = new AdapterMessageHandler(this);

    public DeviceListAdapter(List list, Context context) {
        this.devices = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.context = context;
    }



    /**
     * setCompoundDrawables draws a drawable at its own bounds, so the 50 by 50 bounds must be set
     * first; the icon sits above the text.
     */
    private void setIconDrawable(TextView textView, int drawableId) {
        Drawable drawable = this.context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, 50, 50);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private Device getDeviceAt(int position) {
        return (Device) this.devices.get(position);
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        // Throws ClassCastException if the element is not a Device.
        return this.getDeviceAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // A fresh holder is made on every call but is kept only when no recycled row is given;
        // otherwise the one stored in the row's tag replaces it.
        DeviceItemHolder itemHolder = new DeviceItemHolder();
        itemHolder.container = viewGroup;
        itemHolder.position = position;
        Device device = this.getDeviceAt(position);
        this.context = viewGroup.getContext();
        if (convertView == null) {
            this.currentView = this.inflater.inflate(R.layout.device_list_item, viewGroup, false);
            convertView = this.currentView;
            this.currentView.measure(0, 0);
            itemHolder.nameText = (TextView) convertView.findViewById(R.id.device_name);
            itemHolder.idText = (TextView) convertView.findViewById(R.id.device_id_code);
            itemHolder.alarmStatusText = (TextView) convertView.findViewById(R.id.tv_alarm_status);
            itemHolder.onlineText = (TextView) convertView.findViewById(R.id.tv_online);
            itemHolder.canvasView = (ImageView) convertView.findViewById(R.id.device_canvas_iv);
            itemHolder.playIcon = (ImageView) convertView.findViewById(R.id.device_pre_canvas_iv);
            itemHolder.cloudPlaybackButton = (TextView) convertView.findViewById(R.id.btn_cloud_playback);




            this.setIconDrawable(itemHolder.cloudPlaybackButton, R.drawable.n_device_it_tv_clude);

            itemHolder.cloudImageButton = (TextView) convertView.findViewById(R.id.btn_cloud_image_manager);



            this.setIconDrawable(itemHolder.cloudImageButton, R.drawable.n_device_it_tv_yunphoto);

            itemHolder.cardPlaybackButton = (TextView) convertView.findViewById(R.id.btn_card_playback);


            this.setIconDrawable(itemHolder.cardPlaybackButton, R.drawable.n_device_it_tv_tf);

            itemHolder.alarmSettingButton = (TextView) convertView.findViewById(R.id.btn_alarm_setting);
            this.setIconDrawable(itemHolder.alarmSettingButton, R.drawable.n_device_it_tv_alarm);

            itemHolder.settingButton = (TextView) convertView.findViewById(R.id.btn_dev_setting);
            this.setIconDrawable(itemHolder.settingButton, R.drawable.n_device_it_tv_params);

            itemHolder.alarmSwitchButton = (TextView) convertView.findViewById(R.id.btn_alarm_switch);
            this.setIconDrawable(itemHolder.alarmSwitchButton, R.drawable.n_device_it_tv_onestep);


            itemHolder.pictureLayout = (RelativeLayout) convertView.findViewById(R.id.device_item_ivbig);




        } else {
            // This relies on setTag at the end of every earlier call.
            itemHolder = (DeviceItemHolder) convertView.getTag();
            itemHolder.container = viewGroup;
            itemHolder.position = position;
            device = this.getDeviceAt(position);
        }
        // Listeners are rebuilt on every bind because a recycled row may now stand for a different
        // position.
        itemHolder.alarmSettingButton.setOnClickListener(new MessageClickListener(this, 7307, position));
        itemHolder.alarmSwitchButton.setOnClickListener(new MessageClickListener(this, 7309, position));
        itemHolder.cloudImageButton.setOnClickListener(new MessageClickListener(this, 7304, position));
        itemHolder.settingButton.setOnClickListener(new MessageClickListener(this, 7306, position));
        itemHolder.cardPlaybackButton.setOnClickListener(new MessageClickListener(this, 7308, position));
        itemHolder.cloudPlaybackButton.setOnClickListener(new MessageClickListener(this, 7305, position));
        // Each button is enabled only when the device reports the matching feature; a negative
        // alarmMode disables both alarm buttons.
        itemHolder.cloudImageButton.setEnabled(device.hasCloudPictures);
        itemHolder.cardPlaybackButton.setEnabled(device.tfCardMaxSize > 0L);
        itemHolder.alarmSettingButton.setEnabled(device.alarmMode >= 0);
        itemHolder.alarmSwitchButton.setEnabled(device.alarmMode >= 0);
        itemHolder.cloudPlaybackButton.setEnabled(device.hasCloudRecordings);
        // Posted rather than run now, because the picture layout's width is 0 until it has been
        // laid out.
        itemHolder.pictureLayout.post(new ItemLayoutTask(this, itemHolder));
        if (position == this.selectedPosition) {
            itemHolder.nameText.setTextColor(Color.BLACK);
            itemHolder.idText.setTextColor(Color.BLACK);
        } else {
            itemHolder.nameText.setTextColor(Color.GRAY);
            itemHolder.idText.setTextColor(Color.GRAY);
        }
        // A null or empty name shows the placeholder string and also writes it into the Device
        // itself.
        if (device.deviceName != null && device.deviceName.length() > 0) {
            itemHolder.nameText.setText(device.deviceName);
        } else {
            itemHolder.nameText.setText(this.resources.getText(R.string.device_manager_add_id_str));
            device.deviceName = this.resources.getText(R.string.device_manager_add_id_str).toString();
        }
        itemHolder.deviceId = device.deviceId;
        itemHolder.idText.setText(device.deviceId);
        itemHolder.alarmMode = device.alarmMode;

        // onlineState "1" selects the online label and "0" the offline icon; null or any other
        // value gets a neutral label with the play icon.
        if (device.onlineState != null && device.onlineState.equals("1")) {
            itemHolder.onlineText.setText("设备在线");
            itemHolder.playIcon.setImageResource(R.drawable.n_white100_play);
        } else if (device.onlineState != null && device.onlineState.equals("0")) {
            itemHolder.onlineText.setText("设备离线");
            itemHolder.playIcon.setImageResource(R.drawable.n_white100_offline);
        } else {
            itemHolder.onlineText.setText("设备");
            itemHolder.playIcon.setImageResource(R.drawable.n_white100_play);
        }
        // Modes 0, 1 and 2 each set a label; any other value leaves the label's current text.
        switch (itemHolder.alarmMode) {
            case 0: {
                itemHolder.alarmStatusText.setText("[报警关闭]");
                break;
            }
            case 1: {
                itemHolder.alarmStatusText.setText("[全时报警]");
                break;
            }
            case 2: {
                itemHolder.alarmStatusText.setText("[时段报警]");
            }
        }
        // A negative mode sets no switch text.
        if (itemHolder.alarmMode > 0) {
            itemHolder.alarmSwitchButton.setText(R.string.close_alarm);
        } else if (itemHolder.alarmMode == 0) {
            itemHolder.alarmSwitchButton.setText(R.string.open_alarm);
        }
        // The snapshot is looked up as the device id plus ".bmp" in the IpedCanvas folder under
        // FileUtil's directory; without that file a default background is used.
        String canvasDir = FileUtil.getIpedDirPath() + "//IpedCanvas//";
        String canvasFileName = device.deviceId + ".bmp";
        File canvasFile = new File(canvasDir + canvasFileName);
        if (canvasFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(canvasDir + canvasFileName);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            itemHolder.canvasView.setBackground(drawable);
        } else {
            itemHolder.canvasView.setBackgroundResource(R.drawable.n_hl);
        }
        // Storing the holder in the tag lets a later call reuse this row.
        convertView.setTag(itemHolder);
        return convertView;
    }
}
