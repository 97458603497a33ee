package com.garvazo.ipcam.engine;

public final class CameraEngine {
	
	public static AlarmEngine decoder = new CloudPaths();
	public static Tagged mediaHolder = null;
	public static CamParasSet configHolder = null;
	
	/**
	 *	
	 * @return the shared AlarmEngine, created on first use
	 */
	public static AlarmEngine getInstance() {
		if (decoder == null) {
			decoder = new CloudPaths();
			}
		return decoder;
		}

	/**
	 * 
	 * @return the object used to query camera parameters
	 */
	public static CamParasSet getConfigHolder() {
		if (configHolder == null) 
			configHolder = new CamParasSet();
		return configHolder;
		}	
}
