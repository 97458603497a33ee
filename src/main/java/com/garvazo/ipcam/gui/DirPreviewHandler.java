/*
 * Turns handler messages into launches of DirPreview from SystemSettings: 2110 opens it with
 * DIRPREVIEW true and request code 100, and 2120 opens it with false and code 200.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class DirPreviewHandler extends Handler
{
	final SystemSettings settings;

	DirPreviewHandler(SystemSettings settings)
	{
		this.settings = settings;
	}

	public final void handleMessage(Message message)
	{
		Intent intent = new Intent(settings, DirPreview.class);
		// Any other what value is ignored and the prepared intent is dropped.
		switch (message.what)
		{
		case 2120:
			intent.putExtra("DIRPREVIEW", false);
			settings.startActivityForResult(intent, 200);
			break;
		case 2110:
			intent.putExtra("DIRPREVIEW", true);
			settings.startActivityForResult(intent, 100);
			break;
		}
	}
}
