package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class WifiConfigClickListener implements View.OnClickListener {
    final Message_alarm activity;

    WifiConfigClickListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, WifiConfig.class));
    }
}
