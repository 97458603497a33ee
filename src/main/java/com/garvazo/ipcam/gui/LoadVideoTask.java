/*
 * Connects the activity's player in the background, then on the UI thread sets up seeking and
 * either starts playback or reports the failure. playMode 1 sets up cloud playback over the
 * activity's time range; any other mode plays a file from the device by index. The user cannot
 * cancel the spinner, and it is dismissed in both onPostExecute and onCancelled.
 */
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

    protected final Object doInBackground(Object[] params) {
        if (activity.playMode == 1) {
            activity.player.setupCloudPlayback(activity, activity.deviceId, activity.userName, activity.startTime, activity.endTime);
            // connect returns null on success, or a message that onPostExecute shows instead of
            // starting playback.
            return activity.player.connect();
        }
        activity.player.setupDevicePlayback(activity, activity.deviceId, activity.password, activity.fileIndex);
        return activity.player.connect();
    }

    protected final void onCancelled(Object result) {
        super.onCancelled(result);
        progressDialog.dismiss();
    }

    protected final void onPostExecute(Object result) {
        String message = (String) result;
        super.onPostExecute(message);
        progressDialog.dismiss();
        // Only device playback without an index table loses seeking; cloud playback always keeps
        // the seek bar enabled.
        if (activity.playMode != 1 && activity.player.hasNoIndexTable()) {
            activity.seekBar.setEnabled(false);
            activity.positionView.setEnabled(false);
            ToastUtils.show(activity, "此视频不支持检索");
        } else {
            activity.seekBar.setEnabled(true);
            activity.positionView.setEnabled(true);
        }
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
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
