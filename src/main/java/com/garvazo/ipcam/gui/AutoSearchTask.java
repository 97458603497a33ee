/*
 * Searches the cloud for videos between the activity's start and end times on a background thread
 * and folds consecutive records into groups for the list screen. onPreExecute clears the
 * activity's list and shows a spinner. doInBackground pages through the session's listings and
 * builds the groups. onPostExecute adds the groups to the activity's list, shows the empty view if
 * nothing came back and refreshes the adapter. The activity's fileList is touched only in these
 * UI-thread callbacks.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.garvazo.ipcam.engine.CloudSession;
import com.garvazo.ipcam.engine.PlaybackEngine;
import com.garvazo.ipcam.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

final class AutoSearchTask extends AsyncTask {
    com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    final CloudListActivity activity;

    AutoSearchTask(CloudListActivity cloudListActivity) {
        activity = cloudListActivity;
    }

    /**
     * Each pass asks for listings from searchStart to endTime. The loop ends on a page of fewer
     * than 1000 records, a record at or past endTime, a cancel or a null response.
     */
    protected final Object doInBackground(Object[] voids) {
        CloudSession receiver = new CloudSession(activity.deviceId, activity.userName);
        Log.d("CloudListActivity", "receiver connect " + receiver.connect());
        boolean finished = false;
        String searchStart = activity.startTime;
        CloudRecord group = null;
        // the groups found, newest first: the list on screen takes them on the UI thread (onPostExecute)
        List<CloudRecord> fileList = new ArrayList<CloudRecord>();
        while (!finished) {
            Log.d("CloudListActivity", "search " + searchStart);
            String response = receiver.listVideos(searchStart, activity.endTime);
            if (isCancelled() || response == null) {
                break;
            }
            List<CloudRecord> records = PlaybackEngine.parseCloudFiles(response, activity.endTime);
            if (records.size() < 1000) {
                finished = true;
            }
            for (CloudRecord record : records) {
                if (record.startTime.compareToIgnoreCase(activity.endTime) >= 0) {
                    finished = true;
                    break;
                } else if (fileList.isEmpty()) {
                    fileList.add(record);
                    group = record;
                } else {
                    // Merge the record into the newest group unless it starts a new one
                    group = fileList.get(0);
                    boolean split = false;
                    // Parsed times are divided by 1000 before comparing. A record splits off when
                    // its merged flag differs from the group's. It also splits when both are
                    // merged and it starts more than 900 after the group's start, or more than 10
                    // after the group's end (last file start plus lastDuration). Records with
                    // merged false on both sides are always folded in. Example: group start 0,
                    // record start 960 gives 960 > 900, so a new group.
                    long recordStart = DateUtils.parseCompactTime(record.startTime) / 1000;
                    long groupStart = DateUtils.parseCompactTime(group.startTime) / 1000;
                    long groupEnd = (DateUtils.parseCompactTime(group.lastTime) / 1000) + group.lastDuration;
                    if (group.merged != record.merged) {
                        split = true;
                    } else if (group.merged) {
                        if (recordStart - groupStart > 900) {
                            split = true;
                        } else if (recordStart - groupEnd > 10) {
                            split = true;
                        }
                    }
                    if (split) {
                        Log.d("CloudListActivity", group.toString());
                        fileList.add(0, record);
                        group = record;
                    } else {
                        group.lastTime = record.lastTime;
                        group.lastDuration = record.lastDuration;
                        // Duration becomes the span from the group's start to this record's start
                        // plus its length, e.g. 300 + 60 = 360.
                        group.duration = (recordStart - groupStart) + record.lastDuration;
                        if (record.hasMotion) {
                            group.hasMotion = true;
                        }
                    }
                }
            }
            if (!(finished || group == null)) {
                searchStart = DateUtils.formatCompactTime(DateUtils.parseCompactTime(group.lastTime) + 3000);
            }
        }
        receiver.disconnect();
        return fileList;
    }

    protected final void onCancelled() {
        super.onCancelled();
        // onPostExecute does not run after a cancel, so the spinner is dismissed here instead.
        progressDialog.dismiss();
    }

    protected final void onPostExecute(Object o) {
        List found = (List) o;
        super.onPostExecute(found);
        activity.fileList.addAll(found);
        if (activity.fileList.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.fileList.clear();
        activity.emptyView.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        progressDialog = new com.kaopiz.kprogresshud.KProgressHUD(activity)
                .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getResources().getString(R.string.auto_search_tips_str))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
