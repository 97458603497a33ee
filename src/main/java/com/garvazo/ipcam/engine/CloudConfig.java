package com.garvazo.ipcam.engine;

/** The store's settings of the cloud service. */
public final class CloudConfig {
	/** How many days back the cloud keeps pictures (0 hides even today's). */
	public int retentionDays = 30;
}
