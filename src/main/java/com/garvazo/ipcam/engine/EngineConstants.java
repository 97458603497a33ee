package com.garvazo.ipcam.engine;

/** The security kinds WifiConnectTask sets up, and the kind a camera's hotspot has. */
public final class EngineConstants {
	public static final int OPEN = 0;
	public static final int WEP = 1;
	public static final int WPA = 2;
	public static final int HOTSPOT_SECURITY = WPA;
}
