/*
 * Background task that refreshes the calendar's image data for one camera. onPreExecute shows a
 * progress HUD, doInBackground asks for a cloud flush, waits for it and loads the year tables, and
 * onPostExecute hides the HUD, redraws the month pager and jumps to the manager's current index.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.garvazo.ipcam.cloudImage.CloudImageManager;

/**
 * progressHud is created in onPreExecute on the UI thread, and onPostExecute relies on it being
 * set.
 */
final class CalendarLoadTask extends AsyncTask {
    final CIMCalendarActivity activity;
    com.kaopiz.kprogresshud.KProgressHUD progressHud;
    String cameraId;

    CalendarLoadTask(CIMCalendarActivity activity, String str) {
        this.activity = activity;
        this.cameraId = str;
    }

    private Integer flushAndLoad() {
        // The wait only happens when the flush call returns zero or more; on a negative return the
        // years are loaded straight away.
        if (CloudImageManager.flushCloudImage(WebCam.savedUsername, this.cameraId) >= 0) {
            this.activity.needsRefresh = true;
            // Wait up to 15 seconds for the flush to finish
            int i = 0;
            // The loop polls every 500 ms for up to 30 rounds and ends early if needsRefresh is
            // cleared in the meantime. An interrupt is only logged, and that round still counts.
            while (this.activity.needsRefresh && i < 30) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i++;
            }
            // The flag is cleared after a timeout as well, so a later refresh starts from false.
            this.activity.needsRefresh = false;
        }
        this.activity.imageManager.loadYears(this.cameraId, WebCam.savedUsername);
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return flushAndLoad();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        this.progressHud.dismiss();
        // Because the pager adapter returns POSITION_NONE, this notify rebuilds every month page
        // from the freshly loaded data.
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
        this.activity.viewPager.setCurrentItem(this.activity.imageManager.getCurrentIndex());
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressHud = new com.kaopiz.kprogresshud.KProgressHUD(this.activity);
        this.progressHud.show();
    }
}
