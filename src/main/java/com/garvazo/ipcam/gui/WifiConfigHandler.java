/*
 * Handler that shows WifiConfig's restart notice for message what 0 and ignores every other
 * message.
 */
package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;

final class WifiConfigHandler extends Handler
{
	final WifiConfig config;

	WifiConfigHandler(WifiConfig config)
	{
		this.config = config;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 0:
			WifiConfig.showRestartNotice(config);
			break;
		}
	}
}
