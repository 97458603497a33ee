/*
 * Checks the password typed in a dialog, stores it in WifiConfig.wifiPassword, closes the dialog
 * and applies the configuration. A positive applyConfig result sends message 0 to config.handler;
 * otherwise a network error toast appears.
 */
package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class WifiPasswordDialogListener implements View.OnClickListener
{
	final WifiConfig config;
	final AlertDialog dialog;
	final EditText input;
	WifiPasswordDialogListener(WifiConfig config, EditText input, AlertDialog dialog)
	{
		this.config = config;
		this.input = input;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// An empty password only shows a toast and leaves the dialog open.
		if (input.getText().toString().length() <= 0)
			Toast.makeText(config, "密码不能为空", Toast.LENGTH_SHORT).show();
		else
		{
			config.wifiPassword = input.getText().toString();
			dialog.dismiss();
			if (config.applyConfig() > 0)
				config.handler.sendEmptyMessage(0);
			else
				Toast.makeText(config, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
