/*
 * Dialog button handler that cancels the dialog and then finishes the activity it was built with,
 * so the context must be an Activity.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CancelAndFinishListener
implements DialogInterface.OnClickListener
{
	final Context context;
	CancelAndFinishListener(Context context)
	{
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		((Activity)context).finish();
	}
}
