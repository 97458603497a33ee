package com.garvazo.ipcam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
    DeviceItemHolder holder;
    Context context;
    int itemWidth;
    int itemHeight;
    private int selectedPosition;
    private List devices = null;
    private LayoutInflater inflater = null;
    private Resources resources;
    LoadingProgressDialog loadingDialog = null;
    private View currentView;
    @SuppressLint(value = {"HandlerLeak"})
    private Handler alarmHandler = new AdapterMessageHandler(this);

    public DeviceListAdapter(List list, Context context) {
        this.devices = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.context = context;
    }



    private void setIconDrawable(TextView textView, int n) {
        Drawable drawable = DeviceListAdapter.this.context.getResources().getDrawable(n);
        drawable.setBounds(0, 0, 50, 50);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private Device getDeviceAt(int n) {
        return (Device) this.devices.get(n);
    }

    public final void setSelectedPosition(int n) {
        this.selectedPosition = n;
    }

    @Override
    public final int getCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    @Override
    public final Object getItem(int n) {
        return this.getDeviceAt(n);
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View object, ViewGroup viewGroup) {
        DeviceItemHolder listItemHolder = new DeviceItemHolder();
        listItemHolder.container = viewGroup;
        listItemHolder.rowType = n;
        Device device = this.getDeviceAt(n);
        this.context = viewGroup.getContext();
        if (object == null) {
            this.currentView = this.inflater.inflate(R.layout.device_list_item, viewGroup, false);
            object = this.currentView;
            this.currentView.measure(0, 0);
            listItemHolder.sizeText = (TextView) object.findViewById(R.id.device_name);
            listItemHolder.timeText = (TextView) object.findViewById(R.id.device_id_code);
            listItemHolder.secondaryText = (TextView) object.findViewById(R.id.tv_alarm_status);
            listItemHolder.primaryText = (TextView) object.findViewById(R.id.tv_online);
            listItemHolder.leftIcon = (ImageView) object.findViewById(R.id.device_canvas_iv);
            listItemHolder.rightIcon = (ImageView) object.findViewById(R.id.device_pre_canvas_iv);
            listItemHolder.labelTwo = (TextView) object.findViewById(R.id.btn_cloud_playback);




            this.setIconDrawable(listItemHolder.labelTwo, R.drawable.n_device_it_tv_clude);

            listItemHolder.labelThree = (TextView) object.findViewById(R.id.btn_cloud_image_manager);



            this.setIconDrawable(listItemHolder.labelThree, R.drawable.n_device_it_tv_yunphoto);

            listItemHolder.labelOne = (TextView) object.findViewById(R.id.btn_card_playback);


            this.setIconDrawable(listItemHolder.labelOne, R.drawable.n_device_it_tv_tf);

            listItemHolder.labelFour = (TextView) object.findViewById(R.id.btn_alarm_setting);
            this.setIconDrawable(listItemHolder.labelFour, R.drawable.n_device_it_tv_alarm);

            listItemHolder.labelFive = (TextView) object.findViewById(R.id.btn_dev_setting);
            this.setIconDrawable(listItemHolder.labelFive, R.drawable.n_device_it_tv_params);

            listItemHolder.labelSix = (TextView) object.findViewById(R.id.btn_alarm_switch);
            this.setIconDrawable(listItemHolder.labelSix, R.drawable.n_device_it_tv_onestep);


            listItemHolder.rowLayout = (RelativeLayout) object.findViewById(R.id.device_item_ivbig);




        } else {
            listItemHolder = (DeviceItemHolder) object.getTag();
            listItemHolder.container = viewGroup;
            listItemHolder.rowType = n;
            device = this.getDeviceAt(n);
        }
        listItemHolder.labelFour.setOnClickListener(new MessageClickListener(this, 7307, n));
        listItemHolder.labelSix.setOnClickListener(new MessageClickListener(this, 7309, n));
        listItemHolder.labelThree.setOnClickListener(new MessageClickListener(this, 7304, n));
        listItemHolder.labelFive.setOnClickListener(new MessageClickListener(this, 7306, n));
        listItemHolder.labelOne.setOnClickListener(new MessageClickListener(this, 7308, n));
        listItemHolder.labelTwo.setOnClickListener(new MessageClickListener(this, 7305, n));
        listItemHolder.labelThree.setEnabled(device.audioEnabled);
        listItemHolder.labelOne.setEnabled(device.tfCardMaxSize > 0L);
        listItemHolder.labelFour.setEnabled(device.remoteCmdPort >= 0);
        listItemHolder.labelSix.setEnabled(device.remoteCmdPort >= 0);
        listItemHolder.labelTwo.setEnabled(device.nightMode);
        listItemHolder.rowLayout.post(new ItemLayoutTask(this, listItemHolder));
        if (n == this.selectedPosition) {
            listItemHolder.sizeText.setTextColor(-16777216);
            listItemHolder.timeText.setTextColor(-16777216);
        } else {
            listItemHolder.sizeText.setTextColor(-7829368);
            listItemHolder.timeText.setTextColor(-7829368);
        }
        if (device.deviceName != null && device.deviceName.length() > 0) {
            listItemHolder.sizeText.setText(device.deviceName);
        } else {
            listItemHolder.sizeText.setText(this.resources.getText(R.string.device_manager_add_id_str));
            device.deviceName = this.resources.getText(R.string.device_manager_add_id_str).toString();
        }
        listItemHolder.path = device.deviceId;
        listItemHolder.timeText.setText(device.deviceId);
        listItemHolder.position = device.remoteCmdPort;

        if (device.deviceLabel != null && device.deviceLabel.equals("1")) {
            listItemHolder.primaryText.setText("设备在线");
            listItemHolder.rightIcon.setImageResource(R.drawable.n_white100_play);
        } else if (device.deviceLabel != null && device.deviceLabel.equals("0")) {
            listItemHolder.primaryText.setText("设备离线");
            listItemHolder.rightIcon.setImageResource(R.drawable.n_white100_offline);
        } else {
            listItemHolder.primaryText.setText("设备");
            listItemHolder.rightIcon.setImageResource(R.drawable.n_white100_play);
        }
        switch (listItemHolder.position) {
            case 0: {
                listItemHolder.secondaryText.setText("[报警关闭]");
                break;
            }
            case 1: {
                listItemHolder.secondaryText.setText("[全时报警]");
                break;
            }
            case 2: {
                listItemHolder.secondaryText.setText("[时段报警]");
            }
        }
        if (listItemHolder.position > 0) {
            listItemHolder.labelSix.setText(R.string.close_alarm);
        } else if (listItemHolder.position == 0) {
            listItemHolder.labelSix.setText(R.string.open_alarm);
        }
        String deviceImgName = FileUtil.getIpedDirPath() + "//IpedCanvas//";
        String deviceId = device.deviceId + ".bmp";
        File canvasFile = new File(deviceImgName + deviceId);
        if (canvasFile.exists()) {
            Bitmap bitMap = BitmapFactory.decodeFile(deviceImgName + deviceId);
            BitmapDrawable drawable = new BitmapDrawable(bitMap);
            listItemHolder.leftIcon.setBackground(drawable);
        } else {
            listItemHolder.leftIcon.setBackgroundResource(R.drawable.n_hl);
        }
        object.setTag(listItemHolder);
        return object;
    }
}
