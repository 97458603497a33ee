package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class SaveFailedDialogClickListener implements
		DialogInterface.OnClickListener
{
	final SettingsSaveClickListener dialogOwner;

	SaveFailedDialogClickListener(
			SettingsSaveClickListener listener)
	{
		this.dialogOwner = listener;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		this.dialogOwner.activity.finish();
	}
}
