package com.garvazo.ipcam.gui;

import android.view.View;

import com.garvazo.ipcam.utils.ToastUtils;

// The live viewer's rate monitor (CameraStreamDriver reads the switch when a stream starts)
final class RateMonitorClickListener implements View.OnClickListener {
    final Message_alarm activity;

    RateMonitorClickListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Message_alarm.statsEnabled = !Message_alarm.statsEnabled;
        ToastUtils.showToast(activity, Message_alarm.statsEnabled ? "速率监视已打开" : "速率监视已关闭");
    }
}
