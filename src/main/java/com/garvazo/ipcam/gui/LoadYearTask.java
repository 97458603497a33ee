/*
 * Refreshes the cloud image index for the activity's device in the background. It then reloads the
 * years and, back on the UI thread, tells the year list's adapter to redraw.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

final class LoadYearTask extends AsyncTask {
    final CIMYearActivity activity;

    private LoadYearTask(CIMYearActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte only selects this overload and is ignored.
     */
    LoadYearTask(CIMYearActivity activity, byte marker) {
        this(activity);
    }

    private Integer loadYearData() {
        int result = com.garvazo.ipcam.cloudImage.CloudImageManager.flushCloudImage(WebCam.savedUsername, this.activity.deviceId);
        // A negative result skips the wait, but loadYears still runs below.
        if (result >= 0) {
            this.activity.needsRefresh = true;
            // wait up to 20 * 500 ms for the flag to be cleared elsewhere
            int attempt = 0;
            while (this.activity.needsRefresh && attempt < 20) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ++attempt;
            }
            // Cleared unconditionally, so after a timeout of about ten seconds the flag is left
            // false rather than still set.
            this.activity.needsRefresh = false;
        }
        this.activity.cloudImageManager.loadYears(this.activity.deviceId, WebCam.savedUsername);
        // No result is needed, because onPostExecute only refreshes the adapter.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadYearData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.activity.yearList.getAdapter().notifyDataSetChanged();
    }
}
