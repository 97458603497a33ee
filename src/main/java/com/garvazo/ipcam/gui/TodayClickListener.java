package com.garvazo.ipcam.gui;

import android.view.View;

final class TodayClickListener implements View.OnClickListener {
    final CIMBaseActivity activity;

    TodayClickListener(CIMBaseActivity cIMBaseActivity) {
        this.activity = cIMBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onTodayClick();
    }
}
