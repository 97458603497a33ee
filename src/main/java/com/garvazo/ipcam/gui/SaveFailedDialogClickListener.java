/*
 * Closes the settings activity once the save-failed dialog is acknowledged. The failure message
 * itself is shown by SettingsSaveClickListener.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class SaveFailedDialogClickListener implements
		DialogInterface.OnClickListener
{
	final SettingsSaveClickListener dialogOwner;

	SaveFailedDialogClickListener(
			SettingsSaveClickListener paramSettingsSaveClickListener)
	{
		this.dialogOwner = paramSettingsSaveClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.dialogOwner.activity.finish();
	}
}
