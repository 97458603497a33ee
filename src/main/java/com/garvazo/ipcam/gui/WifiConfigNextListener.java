package com.garvazo.ipcam.gui;

import android.view.View;

final class WifiConfigRefreshListener
  implements View.OnClickListener
{
	final WifiConfig config;
	WifiConfigRefreshListener(WifiConfig config)
	{
		this.config = config;
	}

	public final void onClick(View view)
	{
		WifiConfig.saveDeviceAndFinish(config);
	}
}
