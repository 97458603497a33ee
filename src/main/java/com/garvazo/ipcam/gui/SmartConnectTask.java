/*
 * Runs the smart connection Wi-Fi setup for SmartConnectActivity off the UI thread and reports
 * progress and outcome through a spinner HUD and dialogs. doInBackground initialises and starts
 * the activity's smartConnection, keeps it running for a fixed countdown, stops it, and then polls
 * UdtTools for the camera until a second timeout. onPreExecute creates progressHud before any
 * progress label is published, and onPostExecute maps the integer result to a dialog or to
 * finishing the activity.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

import com.garvazo.ipcam.utils.DialogHelper;

final class SmartConnectTask
extends AsyncTask
{
    /**
     * Length in seconds of both the broadcast countdown and the discovery phase, fixed at 60 by
     * the constructor.
     */
    private final int timeoutSeconds;
    private com.kaopiz.kprogresshud.KProgressHUD progressHud;
    final SmartConnectActivity activity;
    private String waitingText;

    SmartConnectTask(SmartConnectActivity activity) {
        this.activity = activity;
        timeoutSeconds = 60;
        waitingText = "请等待 ";
    }

    /**
     * params must be a String array of at least three entries: the SSID, the password and a third
     * value passed to StartSmartConnection. Returns 1 when the camera is found, 0 on discovery
     * timeout, -2 when a smart connection call fails and -1 when the thread is interrupted.
     */
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[])params;
        String ssid = args[0];
        String password = args[1];
        // Raises this worker thread to priority value -20, the highest Android allows, for the
        // broadcast phase.
        android.os.Process.setThreadPriority(-20);
        int result = this.activity.smartConnection.InitSmartConnection(null, 0, 1);
        Log.d("SmartConnectActivity", "doInBackground: InitSmartConnection return " + result);
        if (result != 0)
        	return -2;

        Log.d("SmartConnectActivity", "doInBackground: " + ssid + " *** " + args[2]);
        result = this.activity.smartConnection.StartSmartConnection(ssid, password, args[2]);
        Log.d("SmartConnectActivity", "doInBackground: StartSmartConnection return " + result);
        if (result != 0)
        	return -2;

        // Let the camera receive the broadcast credentials for the whole countdown
        int second = 0;
        // The counter is checked before each one-second sleep, so with 60 seconds the label counts
        // 60 down to 1, and StopSmartConnection runs on the 61st pass.
        do {
            if(second >= timeoutSeconds)
            {
                result = this.activity.smartConnection.StopSmartConnection();
                Log.d("SmartConnectActivity", "doInBackground: StopSmartConnection return " + result);
                if (result != 0)
                    return -2;
                break;
            }
            this.publishProgress(new String[] { waitingText + (timeoutSeconds - second) + " 。。。" });
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e){
                e.printStackTrace();
                return -1;
            }
            second++;
        } while(true);

        // Frees the UDT socket for this device id before discovery begins polling with it.
        UdtTools.freeSocket(this.activity.deviceId);
        this.publishProgress(new String[] { "正在连接摄像机，请耐心等待。。。" });
        long currentTime = System.currentTimeMillis();
        long elapsedSeconds;
        // Elapsed time is measured on the wall clock, so each pass costs the discoverCamera call
        // plus a 500 ms sleep. The loop returns 0 only once elapsed exceeds 60, which means at 61
        // whole seconds.
        do  {
            elapsedSeconds = (System.currentTimeMillis() - currentTime) / 1000L;
            this.publishProgress(new String[] { "正在连接摄像机，请耐心等待。。。 " + (timeoutSeconds - elapsedSeconds) });
            if (elapsedSeconds > timeoutSeconds)
                return 0;
            // Any positive discoverCamera result counts as found. Zero or a negative value keeps
            // polling.
            result = UdtTools.discoverCamera(activity.deviceId, 500, 1);
            if (result > 0) {
                return 1;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e){
                e.printStackTrace();
                return -1;
            }
        } while(true);
    }

    /**
     * Stops the smart connection whatever the outcome, then dismisses the HUD. A positive result
     * opens the connected dialog, 0 the failure dialog, and -2 an alert whose button finishes the
     * activity; anything else, such as -1, finishes at once.
     */
    protected final void onPostExecute(Object obj)
    {
        Integer result = (Integer)obj;
        activity.smartConnection.StopSmartConnection();
        super.onPostExecute(result);
        progressHud.dismiss();
        if (result > 0) {
        	SmartConnectActivity.showConnectedDialog(activity, activity);
        } else if (result.intValue() == 0) {
            SmartConnectActivity.showConnectFailedDialog(activity, activity);
        } else if (result.intValue() == -2) {
            DialogHelper.showAlertDialog(activity, "失败", "手机不支持无线直连配置，请更换手机重新进行配置！", new FinishActivityListener(this));
        } else {
            activity.finish();
        }
    }

    
    /**
     * Creates the non-cancellable spinner. It must exist before onProgressUpdate or onPostExecute
     * run.
     */
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressHud = com.kaopiz.kprogresshud.KProgressHUD.create(activity);
        progressHud.setCancellable(false);
        progressHud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.show();
    }
    
    /**
     * Shows the first string of each published array as the HUD label.
     */
    protected final void onProgressUpdate(Object[] obj)
    {
        String[] args = (String[])obj;
        super.onProgressUpdate(args);
        progressHud.setLabel(args[0]);
    }
}
