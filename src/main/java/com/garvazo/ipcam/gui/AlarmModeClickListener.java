package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class AlarmModeClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;

	AlarmModeClickListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.manager, MsgAlrmSelectModeActivity.class);
		this.manager.startActivityForResult(intent, 21);
	}
}
