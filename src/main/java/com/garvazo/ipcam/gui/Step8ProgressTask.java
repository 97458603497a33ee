/*
 * Reports connection progress on step 8 while it waits for the activity's connected flag to turn
 * true. Every 100 ms it reads the elapsed time and publishes it to the progress bar and status
 * text. It gives up after 180000 ms. On success it hides the progress views and calls
 * onConnectSuccess; on timeout or interrupt it starts the last-step connect.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.view.View;

final class Step8ProgressTask extends AsyncTask<Void, Integer, Integer> {
    final NewStep8Activity activity;
    private long elapsedMillis;
    private int minutes;
    private int seconds;
    private String progressPrefix;

    Step8ProgressTask(NewStep8Activity activity) {
        this.activity = activity;
        minutes = 0;
        seconds = 0;
        progressPrefix = "正在尝试第\t";
    }

    private Integer connectLoop() {
        int result;
        while (true) {
            if (!activity.connected) {
                elapsedMillis = activity.getElapsedMillis();
                // Worked example at 75500 ms elapsed: minutes is 75 / 60 + 1 = 2 in integer maths,
                // seconds is 75 % 60 = 15, and the whole-seconds value is 75.
                minutes = (int) (elapsedMillis / 1000 / 60) + 1;
                seconds = (int) ((elapsedMillis / 1000) % 60);
                publishProgress(minutes, seconds, (int) (elapsedMillis / 1000));
                if (elapsedMillis >= 180000) {
                    result = -1;
                    break;
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        result = -1;
                        break;
                    }
                }
            } else {
                result = 1;
                break;
            }
        }
        return result;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return connectLoop();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            activity.progressView.setVisibility(View.INVISIBLE);
            activity.statusText.setVisibility(View.INVISIBLE);
            activity.onConnectSuccess();
        } else {
            activity.startLastStepConnect();
            activity.statusText.setText("正在尝试最后一步的连接...");
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The bar receives whole elapsed seconds, so it reaches about 180 at the timeout. The text
        // puts values[0] in the count slot and values[1] in the seconds slot.
        activity.progressView.setProgress(values[2]);
        activity.statusText.setText(progressPrefix + values[0] + "\t次连接，用时\t" + values[1] + "\t秒");
    }
}
