package com.garvazo.ipcam.engine;

import android.os.Handler;

import com.garvazo.ipcam.device.Device;

import java.util.Map;

/**
 * Used to asynchronously fetch camera parameters,
 * and from the result arrange them in a map form
 */
public final class VideoConfigHolder {
	
	/** the tag used to identify this class in log messages */
	String tag = "VideoConfigHolder";
	/** holds an Integer value indicating parameter query status */
	public int queryStatus = -1;
	/** Holds parameter values */
	private CamParasSet configStore = null;
	/** Handler for asynchronous messages */
	private Handler handler = null;
	/** camera device*/
	private Device source = null;
	
	/**
	 * @param mDevice the camera device
	 */
	public VideoConfigHolder(Device mDevice) {
		// This store is shared across all holders through CameraEngine.
		configStore = CameraEngine.getConfigHolder();
		this.source = mDevice;
		// The no-argument Handler binds to the constructing thread's Looper, so this constructor
		// must run on a thread that has one.
		handler = new VideoConfigHandler(this);
	}
	
	/**
	 * Launches an operation to fetch the configuration parameters
	 */
	public final void requestConfig() {
		configStore.fetchParas(source, handler);
	}
	
	/**
	 * Waits for the configuration operation to finish, then returns the result as a Map
	 * @return returns null if an error occurred
	 */
	public final Map getConfig() {	
		// The result depends on queryStatus set by the handler. It starts at -1, so null is
		// returned if no reply arrives. It is never reset, so an earlier success stays 0.
		configStore.waitForParas(handler);
		if(queryStatus == 0) 
			return configStore.getParas();
		 else 
			return null;
		}	
	}
