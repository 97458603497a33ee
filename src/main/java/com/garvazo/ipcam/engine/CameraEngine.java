package com.garvazo.ipcam.engine;

public final class CameraEngine {
	
	public static CamManager camManager = new CamManagerImpl();
	public static Tagged mediaHolder = null;
	public static CamParasSet configHolder = null;
	
	/**
	 *	
	 * @return the shared CamManager, created on first use
	 */
	public static CamManager getInstance() {
		// The field is public, so it is recreated here if a caller has set it to null.
		if (camManager == null) {
			camManager = new CamManagerImpl();
			}
		return camManager;
		}

	/**
	 * 
	 * @return the object used to query camera parameters
	 */
	public static CamParasSet getConfigHolder() {
		// Created lazily, so every VideoConfigHolder shares this one parameter store.
		if (configHolder == null) 
			configHolder = new CamParasSet();
		return configHolder;
		}	
}
