/*
 * Click handler that asks the WifiConfig screen's WifiManager to begin a new Wi-Fi scan.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class WifiConfigScanListener
  implements View.OnClickListener
{
	final WifiConfig config;
	WifiConfigScanListener(WifiConfig config)
	{
		this.config = config;
	}

	public final void onClick(View view)
	{
		config.wifiManager.startScan();
	}
}
