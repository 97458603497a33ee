/*
 * Dialog button handler that opens the system Wi-Fi settings screen for a result with request code
 * 0.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ActivityWifiSettingsListener
  implements DialogInterface.OnClickListener
{    
	final Context context;
	/**
	 * The context must be an Activity, because the click casts it in order to start that screen.
	 */
	ActivityWifiSettingsListener(Context context)
	{
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	    ((Activity)context).startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
	}

 }
