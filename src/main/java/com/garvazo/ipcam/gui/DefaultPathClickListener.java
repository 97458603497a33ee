package com.garvazo.ipcam.gui;

import android.view.View;

final class DefaultPathClickListener implements View.OnClickListener {
    final Message_alarm activity;

    DefaultPathClickListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onDefaultSoundFile(view);
    }
}
