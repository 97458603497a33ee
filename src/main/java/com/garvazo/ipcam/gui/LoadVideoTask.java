package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.garvazo.ipcam.utils.ToastUtils;

final class LoadVideoTask extends AsyncTask {
    com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    final CloudPlayerActivity activity;

    LoadVideoTask(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    protected final Object doInBackground(Object[] voids) {
        if (activity.playMode == 1) {
            String deviceId = activity.deviceId;
            String deviceTab = activity.userName;
            String start = activity.startTime;
            String end = activity.endTime;
            activity.player.setupCloudPlayback(activity, deviceId, deviceTab, start, end);
            return activity.player.connect();
        }
        String localAddr = activity.fileIndex;
        String localUser = activity.deviceId;
        activity.player.setupDevicePlayback(activity, localUser, activity.password, localAddr);
        return activity.player.connect();
    }

    protected final void onCancelled(Object o) {
        super.onCancelled((String) o);
        progressDialog.dismiss();
    }

    protected final void onPostExecute(Object o) {
        String message = (String) o;
        super.onPostExecute((String) message);
        progressDialog.dismiss();
        if (activity.playMode != 1 && activity.player.hasNoIndexTable()) {
            activity.seekBar.setEnabled(false);
            activity.positionView.setEnabled(false);
            ToastUtils.show(activity, "此视频不支持检索");
        } else {
            activity.seekBar.setEnabled(true);
            activity.positionView.setEnabled(true);
        }
        if (message != null) {
            Toast.makeText(activity, message, 0).show();
        } else {
            activity.startPlaying();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new com.kaopiz.kprogresshud.KProgressHUD(activity)
                .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();
    }
}
