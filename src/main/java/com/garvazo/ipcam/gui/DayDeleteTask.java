package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.DayTable;
import com.garvazo.ipcam.utils.DialogHelper;

/**
 * Deletes the currently selected day's cloud images in the background. It resets the activity's
 * delete flag and result, issues the delete request through CloudImageManager, then polls the
 * activity's pendingDelete flag for a response. onPostExecute reads the same two activity fields
 * to pick a success or failure dialog, and on success refreshes the day pager.
 */
final class DayDeleteTask extends AsyncTask {
    com.kaopiz.kprogresshud.KProgressHUD progressHud;
    final CIMDayFragmentActivity activity;

    DayDeleteTask(CIMDayFragmentActivity cIMDayFragmentActivity) {
        this.activity = cIMDayFragmentActivity;
    }

    private Void deleteDay() {
        // Both values are reset before the request, so a response left from an earlier delete
        // cannot be mistaken for this one.
        this.activity.resetDeleteFlag();
        this.activity.resetDeleteResult();
        CloudImageManager instance = CloudImageManager.getInstance();
        // The day is captured once so the cache that gets cleared is the one for the day that was
        // deleted, even if the selection changes during the wait.
        DayTable day = instance.getCurrentDay();
        instance.deleteCloudImageInDay(day);
        // Wait up to 15 seconds for the delete response
        int i = 0;
        // The loop polls every 500 ms for up to 30 rounds. It stops early on cancellation or on an
        // interrupt during the poll sleep.
        while (i < 30 && !isCancelled()) {
            if (this.activity.pendingDelete) {
                // A deleteDay value of 0 is the success case: after a 5 s pause the day's local
                // cache is cleared. An interrupt during that pause is logged and the cache is
                // still cleared.
                if (this.activity.deleteDay == 0) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d("CIMDayFragmentActivity", "doInBackground: delete suscess");
                    instance.clearCacheOfDay(day);
                }
                // The loop ends once a response has arrived, whatever its result.
                break;
            }
            try {
                Thread.sleep(500);
                i++;
            } catch (InterruptedException e2) {
                e2.printStackTrace();
                break;
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return deleteDay();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        this.progressHud.dismiss();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        this.progressHud.dismiss();
        // A timeout leaves pendingDelete false, so it shows the same failure dialog as a non-zero
        // result.
        if (!this.activity.pendingDelete || this.activity.deleteDay != 0) {
            DialogHelper.showAlertDialog(this.activity, "提示", "删除失败", null);
        } else {
            DialogHelper.showAlertDialog(this.activity, "提示", "删除成功", null);
            this.activity.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressHud = com.kaopiz.kprogresshud.KProgressHUD.create(this.activity);
        this.progressHud.setLabel("正在清除数据。。。");
        this.progressHud.show();
    }
}
