/*
 * Shows a spinner that cannot be cancelled and waits in the background until the connection check
 * reports it has finished. It then hides the spinner and sends the step 2 screen to the
 * already-exists path if connected, or to the next step otherwise. The spinner is created in
 * onPreExecute, which runs before the other callbacks, so onPostExecute can dismiss it.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.garvazo.ipcam.utils.ConnectionStateUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

final class Step2VerifyTask extends AsyncTask<Void, Void, Integer> {
    final NewStep2Activity activity;
    private KProgressHUD progressHud;
    private String message;

    Step2VerifyTask(NewStep2Activity activity) {
        this.activity = activity;
        message = "验证中...";
    }

    private static Integer waitForAuth() {
        int result = -1;
        // Polls every 50 ms. An interrupt ends the wait with -1; a finished check gives 1.
        while (true) {
            if (!ConnectionStateUtils.isCheckFinished()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    result = -1;
                    break;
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
        return waitForAuth();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        progressHud.dismiss();
        // The branch depends only on the connection state, not on the value returned by the wait.
        if (ConnectionStateUtils.isConnected()) {
            activity.startAlreadyExist();
        } else {
            activity.startNextStep();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressHud = KProgressHUD.create(activity);
        progressHud.setCancellable(false);
        progressHud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(message);
        progressHud.setSize(300, 110);
        progressHud.show();
    }
}
