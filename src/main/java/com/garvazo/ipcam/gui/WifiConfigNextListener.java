/*
 * Click handler that passes its WifiConfig to the static saveDeviceAndFinish.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class WifiConfigNextListener
  implements View.OnClickListener
{
	final WifiConfig config;
	WifiConfigNextListener(WifiConfig config)
	{
		this.config = config;
	}

	public final void onClick(View view)
	{
		WifiConfig.saveDeviceAndFinish(config);
	}
}
