package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

final class ElianSendTask extends AsyncTask<String, Integer, Integer> {
    final SmartConnectActivity activity;

    ElianSendTask(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    private Integer sendConfig(String... params) {
        if (this.activity.connected) {
            try {
                Thread.sleep(15000);
                String command = "set_elian:" + params[0];
                byte[] bytes = command.getBytes();
                UdtTools.sendCmdMsg(this.activity.deviceId, command, bytes.length);
                Log.d("SmartConnectActivity", "CliSendTask: cli length " + bytes.length + " == " + command);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Integer doInBackground(String... params) {
        return sendConfig(params);
    }
}
