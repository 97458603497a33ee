/*
 * Declares what a camera manager provides: device search, a saved and editable device list with
 * index-based access and selection, cloud list publishing, alarm list access and the cloud
 * configuration.
 */
package com.garvazo.ipcam.engine;

import android.os.Handler;

import com.garvazo.ipcam.device.Device;

import java.util.List;

public interface CamManager{
	void startSearch(Handler handler);
	void clearDevices();
	List getDevices();
	Device getDevice();
	boolean deleteDeviceAt(int index);
	void deleteSavedDevices();
	void selectDevice(int index);
	void publishCloudList();
	void stopSearch();
	String getAlarmListJson();
	void loadDevices();

	public Device getDeviceAt(int index);
	public void saveDevices();
	public void updateDevice(Device device);
	public boolean addDevice(Device device);
	void bindAlarmList();
	CloudConfig getConfig();

}
