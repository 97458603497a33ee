/*
 * Joins a Wi-Fi network on the thread started by WifiConnector.connect. It enables Wi-Fi and polls
 * every 100 ms while the state is enabling, then builds a configuration for the SSID by security
 * type. It removes a saved network with the same quoted SSID, adds and enables the new one, and
 * asks for a reconnect. The listener gets true only if addNetwork returned an id other than -1 and
 * both enableNetwork and reconnect returned true.
 */
package com.garvazo.ipcam.engine;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Connects to Wifi network based on security type and password
 *
 */

final class WifiConnectTask implements Runnable {

	final WifiConnector owner;
	
	private int securityType;
	private String password;
	private String ssid;
	
	public WifiConnectTask(WifiConnector owner, String name, String password, int securityLevel) {
		this.owner = owner; 
		this.ssid = name;
		this.password = password;
		this.securityType = securityLevel;
	}
	
	@Override
	public void run() {
    if (!owner.wifiManager.isWifiEnabled()) {
    	owner.wifiManager.setWifiEnabled(true);
    }
    while (owner.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
	      try {
	          Thread.sleep(100L);
	      } catch (InterruptedException e) {
	        }
	      }
    WifiConfiguration configuration = new WifiConfiguration();
    configuration.allowedAuthAlgorithms.clear();
    configuration.allowedGroupCiphers.clear();
    configuration.allowedKeyManagement.clear();
    configuration.allowedPairwiseCiphers.clear();
    configuration.allowedProtocols.clear();
    // The same quoted form is used below to find a saved network with this SSID. Unmatched
    // security types keep only this SSID with all bit sets cleared.
    configuration.SSID = "\"" + ssid + "\"";
    if (securityType == EngineConstants.OPEN) {
    	configuration.wepKeys[0] = "";
    	configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    	configuration.wepTxKeyIndex = 0;
    	}
	   if (securityType == EngineConstants.WEP) {
	    	// With a null or empty password, wepKeys stays unset. Example: "0123456789" is hex of
	    	// length 10 and kept raw, while "secret" becomes "\"secret\"".
	    	if (!TextUtils.isEmpty(password)) {
	    		int length = password.length();
	    		// hex keys of 10, 26 or 58 digits are used as they are
	    		if ((length == 10 || length == 26 || length == 58) && WifiConnector.isHexString(password))
	    			configuration.wepKeys[0] = password;
	    		else
	    			configuration.wepKeys[0] = "\"" + password + "\"";
	    		}
	    	configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
 			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
 			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
 			configuration.wepTxKeyIndex = 0;
	   }
	   if (securityType == EngineConstants.WPA) {
			// The passphrase is quoted, both TKIP and CCMP are allowed for group and pairwise
			// ciphers, and hiddenSSID lets the network be probed by name.
			configuration.preSharedKey = "\"" + password + "\"";
			configuration.hiddenSSID = true;
			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			configuration.status = WifiConfiguration.Status.ENABLED;
			}
	    	WifiConfiguration config = null;
	    	List<WifiConfiguration> configList = owner.wifiManager.getConfiguredNetworks();
	    	// getConfiguredNetworks can return null; only the first saved entry with a matching
	    	// SSID is removed.
	    	if (configList != null) {
	    		Iterator<WifiConfiguration> iterator = configList.iterator();
	    		while(iterator.hasNext()) {
	    			WifiConfiguration current = iterator.next();
	    			if (current.SSID.equals("\"" + ssid + "\"")) {
	    				config = current;
	    				break;
	    				}
	    			}
	    	}
	    	if (config != null) {
	    		owner.wifiManager.removeNetwork(config.networkId);
	    	}
	    	int networkID = owner.wifiManager.addNetwork(configuration);
	    	// Passing true disables the other configured networks so that this one is chosen.
	    	boolean enable = owner.wifiManager.enableNetwork(networkID, true);
	    	Log.d(WifiConnector.TAG, "enableNetwork status enable=" + enable);
	    	boolean connected = owner.wifiManager.reconnect();
	    	Log.d(WifiConnector.TAG, "enableNetwork connected=" + connected);
	    	if (owner.listener != null)
	    		owner.listener.onConnectResult(networkID != -1 && enable && connected);
	}
}
