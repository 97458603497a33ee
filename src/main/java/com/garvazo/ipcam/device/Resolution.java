/*
 * Video resolutions, each with the code string used as the camera's r_reso value and a display
 * label.
 */
package com.garvazo.ipcam.device;

public enum Resolution {
	R_QVGA("qvga", "QVGA"),

	R_VGA("vga", "流畅"),

	R_720P("720p", "高清"),

	R_SXGA("sxga", "超清"),

	R_1080P("1080p", "超清"),

	R_1296P("1296p", "超清");

	final String code;

	private final String label;

	private Resolution(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
