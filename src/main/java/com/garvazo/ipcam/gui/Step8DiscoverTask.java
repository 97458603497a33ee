/*
 * Keeps trying in the background to reach the camera. It stops when the camera answers discovery,
 * when a socket monitor reports OK and authentication returns 1, or when the step 8 screen sets
 * its stopped flag. On success it sets the activity's connected flag, which the progress task
 * polls; on a stop it clears that flag and opens step 9.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.AsyncTask;

import com.garvazo.ipcam.utils.AuthUtils;

final class Step8DiscoverTask extends AsyncTask<Void, Void, Integer> {
    final NewStep8Activity activity;

    Step8DiscoverTask(NewStep8Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        int result = -1;
        while (true) {
            if (!activity.stopped) {
                int discoverResult = UdtTools.discoverCamera(activity.deviceId, 500, 1);
                // A result of 0 or less means discovery failed, so the socket is freed and
                // monitored as a fallback.
                if (discoverResult <= 0) {
                    UdtTools.freeSocket(activity.deviceId);
                    activity.monitorResult = UdtTools.monitorSocket(activity.deviceId);
                    if (activity.monitorResult.startsWith("OK")) {
                        boolean authResult = 1 == AuthUtils.auth(activity.deviceId, "*DEVICE_AUTH_KEY*");
                        // If authentication fails, control falls out of this branch and the loop
                        // retries discovery.
                        if (authResult) {
                            result = 1;
                            break;
                        }
                    } else {
                        continue;
                    }
                } else {
                    result = 1;
                    break;
                }
            } else {
                result = -1;
                break;
            }
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            activity.connected = true;
            return;
        }
        activity.connected = false;
        Intent intent = new Intent(activity, NewStep9Activity.class);
        activity.startActivity(intent);
    }
}
