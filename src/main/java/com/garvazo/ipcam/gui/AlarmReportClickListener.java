package com.garvazo.ipcam.gui;

import android.view.View;

// The report row of the alarm settings: asks the push server for the camera's alarm history; its answer
// comes back on $SYS/alarm/history and the device list opens the URL (message 7170).
final class AlarmReportClickListener implements View.OnClickListener {
    final AlarmDetailActivity activity;

    AlarmReportClickListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UdtTools.publishMessage("$SYS/alarm/history", "{\"id\":\"" + activity.dataBean.deviceId + "\"}");
    }
}
