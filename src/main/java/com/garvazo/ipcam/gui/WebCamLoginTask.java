/*
 * Logs in from the WebCam screen. onPreExecute reads the Wi-Fi SSID to decide whether the phone is
 * on a camera access point, shows a spinner and captures the trimmed credentials. doInBackground
 * validates them and returns an error string or null. onPostExecute then toasts the error, or
 * records the credentials and opens DeviceManager. The fields carry these values from the UI
 * thread to the worker and back.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

final class WebCamLoginTask
  extends AsyncTask
{
	String username;
	String password;
	/**
	 * True when the connected SSID matches the camera access point pattern. It selects the local
	 * checks over a server login and skips saving credentials.
	 */
	boolean isIpcamApConnected;
	com.kaopiz.kprogresshud.KProgressHUD progressHud;
	final WebCam webCam;
	WebCamLoginTask(WebCam webCam)
	{
		this.webCam = webCam;
	}

	
	/**
	 * A null result means success: credentials go into WebCam's static fields, the session is
	 * marked done, a shortcut is created if needed, and DeviceManager replaces this screen.
	 */
	protected final void onPostExecute(Object obj)
	{
		String error = (String)obj;
		super.onPostExecute(error);
		progressHud.dismiss();
		if (error != null)
			Toast.makeText(webCam, error, Toast.LENGTH_SHORT).show();
		else
		{
			// Credentials are saved with the remember choice only when the phone is not on a
			// camera access point.
			if (!isIpcamApConnected)
				webCam.saveCredentials(username, password, webCam.rememberCheck.isChecked());
			WebCam.savedUsername = username;
			WebCam.savedPassword = password;
			com.garvazo.ipcam.utils.AppSession.getInstance().markDone();
			// A missing CREATE_SHUT_CUT counts as false, so createShortcut runs until that
			// preference is true.
			boolean shortcutCreated = webCam.prefs.getBoolean("CREATE_SHUT_CUT", false);
			if (!shortcutCreated)
				webCam.createShortcut(webCam, "com.garvazo.ipcam.gui");
			Intent intent = new Intent(webCam, DeviceManager.class);
			webCam.startActivity(intent);
			webCam.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			webCam.finish();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		NetworkInfo networkinfo = ((ConnectivityManager)webCam.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		String ssid = null;
		// ssid stays null unless Wi-Fi is connected and reports a non-empty name.
		if (networkinfo.isConnected())
		{
			WifiInfo wifiInfo = ((WifiManager)webCam.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			if (wifiInfo != null)
			{
				if (!TextUtils.isEmpty(wifiInfo.getSSID()))
				ssid = wifiInfo.getSSID();
			}
		}
		
        // A camera access point is named "ipcam-" followed by eight digits
        boolean isIPCamAP = false;
        // getSSID returns a UTF-8 name wrapped in double quotes, so "ipcam-12345678" arrives as 16
        // characters. Stripping the quotes leaves 14: the six-character prefix plus eight digits
        // at indexes 6 to 13.
        if (ssid != null && ssid.length() >= 14)
        {
            // Removes the first and last characters when the first one is a quote.
            if (ssid.charAt(0) == '"')
            	ssid = ssid.substring(1, ssid.length() - 1);
            if ((ssid.startsWith("ipcam-") || ssid.startsWith("\"ipcam-")) && ssid.length() == 14) {
	            boolean pass = true;
	            for (int i = 6; i < 14; i++) {
	        		char c = ssid.charAt(i);
	        		if (!Character.isDigit(c)) {
	        			pass = false;
	        			break;
	        		}
	        	}
	            if(pass) {
	            	isIPCamAP = true;
	            }
            }
        }
        
        isIpcamApConnected = isIPCamAP;
		progressHud = new com.kaopiz.kprogresshud.KProgressHUD(webCam).setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f).show();
		// Inputs are trimmed, so leading or trailing spaces never reach the checks or the server.
		username = webCam.usernameInput.getText().toString().trim();
		password = webCam.passwordInput.getText().toString().trim();
		
	}

	
	/**
	 * Runs on the worker thread and returns null for success or a localized error message. The
	 * first matching branch wins, in this order: empty username, empty password, camera access
	 * point, server login.
	 */
	protected final Object doInBackground(Object[] params)
	{
		String errString = null;

		if (username == null || "".equalsIgnoreCase(username))
			errString = webCam.getResources().getString(R.string.username_null);
		else if (webCam.passwordInput == null || "".equalsIgnoreCase(password))
			errString = webCam.getResources().getString(R.string.username_null);
		else if (isIpcamApConnected)
		{
			// On a camera access point only "admin" with the stored PASSWORD preference (default
			// "admin") is accepted, and no network call is made.
			if (!username.equals("admin") || !webCam.prefs.getString("PASSWORD", "admin").equals(password))
				errString = webCam.getResources().getString(R.string.user_or_password_is_not_correct_str);
            Log.d(webCam.tag, "doInBackground: is Ipcam AP Connected");
		}
		else
		{
            Log.d(webCam.tag, "doInBackground: not ipcam ap connected");
            
            // Other users log in through UdtTools.connectServer. -1 and -100 map to a network
            // error, -2 to a wrong credentials message, and any other code counts as success.
            if (!username.equals("admin"))
			{
				switch (UdtTools.connectServer(username, password))
				{
				case -1:
				case -100:
	                errString = webCam.getResources().getString(R.string.network_error);
					break;
				case -2:
					errString = webCam.getResources().getString(R.string.user_or_password_is_not_correct_str);
					break;
				}
			}
            else {
                // The admin account is checked against the local PASSWORD preference. On a match
                // connectServer is called with null credentials and its result is ignored.
                if (!webCam.prefs.getString("PASSWORD", "admin").equals(password)) {
                	errString = webCam.getResources().getString(R.string.user_or_password_is_not_correct_str);
                }
                else {
                	UdtTools.connectServer(null, null);
                }
            }
		}
		return errString;
	}
}
