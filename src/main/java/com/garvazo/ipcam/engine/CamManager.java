package com.garvazo.ipcam.engine;

import android.os.Handler;

import com.garvazo.ipcam.device.Device;

import java.util.List;

public interface CamManager{
	void setHandler(Handler handler);
	void clearDevices();
	List getDevices();
	Device getDevice();
	boolean isOnline(int code);
	void startAll();
	void removeDeviceAt(int index);
	void disconnect();
	void refresh();
	String getName();
	void pauseAll();

	public Device getDeviceAt(int index);
	public void saveDevices();
	public void updateDevice(Device device);
	public boolean addDevice(Device device);
	void connect();
	CloudConfig getConfig();

}
