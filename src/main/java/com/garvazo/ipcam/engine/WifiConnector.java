package com.garvazo.ipcam.engine;

import android.net.wifi.WifiManager;

/**
 * Connects to Wifi network based on security type and password
 *
 */
public class WifiConnector {
	/** WifiManager object for managing wifi connectivity */
	WifiManager wifiManager = null;
	/** callback interface for reporting connection status */
	WifiConnectListener listener = null;
	/**
	 * Shared log tag for this class and WifiConnectTask.
	 */
	static final String TAG = WifiConnector.class.getSimpleName();
	
	public WifiConnector(WifiManager mManager, WifiConnectListener connectListener) {
		wifiManager = mManager;
		listener = connectListener;
	}
	
	/**
	 * Scans from the last character backward. An empty string returns true.
	 */
	static boolean isHexString(String s) {
		boolean ret = true;
		int len = s.length() - 1;
		char c;
		while (len >= 0) {
			c = s.charAt(len);
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')
					|| (c >= 'a' && c <= 'f')) {
			} else {
				ret = false;
				break;
			}
			len--;
		}
		return ret;
	}
	
	/**
	 * 
	 * @param name SSID for the wireless access point
	 * @param password if the access point is encrypted, this provides the password
	 * @param securityLevel security type of the access point
	 */
	public final void connect(String name, String password, int securityLevel) {
		// Each call starts a new thread with no way to cancel it. The result arrives through the
		// listener on that thread.
		Thread connectThread = new Thread(new WifiConnectTask(this, name, password, securityLevel));
		connectThread.start();
	}
}
