package com.garvazo.ipcam.utils;

/**
 * Constants for display/rendering mode strings.
 */
public final class NightModes
{
	public static String modeNormal = "normal";
	public static String modeAuto = "auto";
	public static String stateVisible = "visible";
}
