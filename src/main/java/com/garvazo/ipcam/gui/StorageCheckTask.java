/*
 * Background search for recorded files on the playback screen's device. Before the run it clears
 * the file list and shows a progress HUD that cannot be cancelled. The search gets that list plus
 * a cancel check that wraps this task. Afterwards the HUD is hidden, the empty view is shown or
 * hidden, and the list is refreshed. If the task is cancelled, the device socket is freed instead.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import com.garvazo.ipcam.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

final class StorageCheckTask extends AsyncTask<String, Integer, Integer> {
    final PlayBack playBack;
    KProgressHUD progressHud;

    private StorageCheckTask(PlayBack playBack) {
        this.playBack = playBack;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    StorageCheckTask(PlayBack playBack, byte marker) {
        this(playBack);
    }

    @Override
    protected final Integer doInBackground(String... params) {
        return this.playBack.device.searchRecords(this.playBack.fileItems, new TaskCancelCheck(this));
    }

    @Override
    protected final void onCancelled(Integer result) {
        Log.d(this.playBack.tag, "onCancelled: cancel");
        super.onCancelled(result);
        UdtTools.freeSocket(this.playBack.device.deviceId);
        this.progressHud.dismiss();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        this.progressHud.dismiss();
        if (!this.playBack.fileItems.isEmpty()) {
            this.playBack.emptyView.setVisibility(View.INVISIBLE);
        } else {
            this.playBack.emptyView.setVisibility(View.VISIBLE);
        }
        // A result of 0 with no files means the camera has no storage card.
        if (result.intValue() == 0 && this.playBack.fileItems.isEmpty()) {
            ToastUtils.showToast(this.playBack, "摄像机没有安插存储内存卡");
        }
        this.playBack.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        this.playBack.fileItems.clear();
        this.playBack.adapter.notifyDataSetChanged();
        super.onPreExecute();
        // The HUD is created here, so onPostExecute and onCancelled depend on onPreExecute having
        // run first.
        this.progressHud = new KProgressHUD(this.playBack);
        this.progressHud.setCancellable(false);
        this.progressHud.show();
    }
}
