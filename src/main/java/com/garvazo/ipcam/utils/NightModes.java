package com.garvazo.ipcam.utils;

/**
 * The camera's night (IR) modes, as set_ir_mode takes them.
 */
public final class NightModes
{
	public static String modeNormal = "normal";
	public static String modeAuto = "auto";
	public static String modeVisible = "visible";
}
