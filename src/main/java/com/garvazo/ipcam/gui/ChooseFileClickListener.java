package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

// Picks the alarm sound; Message_alarm.onActivityResult stores it (request 10)
final class ChooseFileClickListener implements View.OnClickListener {
    final Message_alarm activity;

    ChooseFileClickListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, 10);
    }
}
