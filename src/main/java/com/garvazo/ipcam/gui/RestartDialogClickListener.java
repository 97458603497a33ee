/*
 * Closes the settings activity when the success dialog is acknowledged, after a save that restarts
 * the camera.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class RestartDialogClickListener implements
		DialogInterface.OnClickListener {
	final SettingsSaveClickListener dialogOwner;

	RestartDialogClickListener(
			SettingsSaveClickListener dialogOwner) {
		this.dialogOwner = dialogOwner;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		this.dialogOwner.activity.finish();
	}
}
