package com.garvazo.ipcam.engine;

/**
 * Callback interface for reporting wifi connect status
 *
 */
public interface WifiConnectListener {
	/**
	 * Called on the connect worker thread. It is true only when the network was added, enabled and
	 * reconnect was accepted.
	 */
	public void onConnectResult(boolean result);
}
