/*
 * Monitoring modes, each pairing the mon_mode string exchanged with the camera with a string
 * resource for its label.
 */
package com.garvazo.ipcam.device;

import com.garvazo.ipcam.gui.R;

public enum MonitorMode {
	MONITOR_MODE_MANUAL("normal", R.string.device_normal_mode),
	MONITOR_MODE_INTELLIGENCE("inteligent", R.string.device_limpid),
	MONITOR_MODE_INTELLIGENCE2("inteligent2", R.string.device_smooth),;

	public final String code;

	public final int labelResId;

	private MonitorMode(String config, int label) {
		this.code = config;
		this.labelResId = label;
	}

}
