package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvazo.ipcam.utils.ToastUtils;

// The typed number to the push service, as the settings tab's phone number goes (DeviceManager)
final class BindNumberClickListener implements View.OnClickListener {
    final Message_alarm activity;

    BindNumberClickListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TextView number = (TextView) activity.findViewById(R.id.edt_phone_number);
        if (number.length() <= 0) {
            ToastUtils.showToast(activity, "请输入正确手机号！");
            return;
        }
        Intent intent = new Intent("iped.phoneNumber");
        intent.putExtra("key", number.getText().toString());
        activity.sendBroadcast(intent);
    }
}
