/*
 * Application subclass that exposes the running instance statically; getInstance returns null
 * until onCreate has run.
 */
package com.garvazo.ipcam.engine;

import android.app.Application;

public class MyApplication extends Application {
	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
