/*
 * Shows a spinner while a worker thread polls SmartConnectActivity until the camera is ready or a
 * time limit is hit. Afterwards it shows the already-online dialog or starts smart connection,
 * depending on activity.connected.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

final class WaitForConnectionTask
  extends AsyncTask
{
	private final int timeoutSeconds;
	final SmartConnectActivity activity;
	private String waitingText;

	private com.kaopiz.kprogresshud.KProgressHUD progressHud;

	WaitForConnectionTask(SmartConnectActivity activity)
	{
	    this.activity = activity;
	    timeoutSeconds = 40;
	    waitingText = "请等待...";
	}
		
	/**
	 * Polls every 50 ms and stops when getElapsedTime() reaches 40 * 500 = 20000. On that timeout
	 * cameraState becomes TIMED_OUT under the activity's lock. An interrupt stops polling without
	 * changing the state, and the method always returns null.
	 */
	private Integer waitForReady()
	{
		do {
			if (activity.isCameraReady())
				break;
			
			if (activity.getElapsedTime() >= 40 * 500)
			{
				Log.d("SmartConnectActivity", "doInBackground: timeout");
				synchronized (this.activity.lock)
				{
					this.activity.cameraState = ConnectState.TIMED_OUT;
				}
				break;
			}
			try
			{
				Thread.sleep(50L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				break;
			}
		} while (true);

		return null;
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		progressHud.dismiss();
		// connected is read once after polling ends, so a timed-out wait with connected false also
		// goes on to startSmartConnection.
		if (activity.connected)
			SmartConnectActivity.showAlreadyOnlineDialog(activity, activity);
		else
			SmartConnectActivity.startSmartConnection(activity);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	    progressHud = com.kaopiz.kprogresshud.KProgressHUD.create(activity);
	    progressHud.setCancellable(false);
	    progressHud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
	    progressHud.setLabel(waitingText);
	    progressHud.setSize(150, 150);
	    progressHud.show();
	}

	protected final Object doInBackground(Object[] params)
	{
		return waitForReady();
	}
}
