/*
 * Click listener that starts QRcodeActivity from the given AddDeviceActivity with startActivity,
 * so no result comes back to it.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class QrCodeLauncher implements View.OnClickListener {
	final AddDeviceActivity activity;

	QrCodeLauncher(AddDeviceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, QRcodeActivity.class);
		this.activity.startActivity(intent);
	}
}
