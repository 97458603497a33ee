/*
 * Dialog button handler that runs WifiConfig.saveDeviceAndFinish, the same step as the Next
 * button, whichever dialog button was pressed.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class WifiConfigRestartNoticeListener
  implements DialogInterface.OnClickListener
{
	final WifiConfig config;
	WifiConfigRestartNoticeListener(WifiConfig config)
	{
		this.config = config;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		WifiConfig.saveDeviceAndFinish(config);
	}
}
