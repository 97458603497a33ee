package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class RestartDialogClickListener implements
		DialogInterface.OnClickListener {
	final SettingsSaveClickListener dialogOwner;

	RestartDialogClickListener(
			SettingsSaveClickListener paramSettingsSaveClickListener) {
		this.dialogOwner = paramSettingsSaveClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.dialogOwner.activity.finish();
	}
}
