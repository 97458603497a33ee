/*
 * Dialog button handler that finishes the SmartConnectActivity held by the given task, as the
 * alert after a failed smart connection does.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener
{

	final SmartConnectTask task;
	FinishActivityListener(SmartConnectTask task) {
		this.task = task;
	}

    public final void onClick(DialogInterface dialog, int which)
    {
      task.activity.finish();
    }
  }
