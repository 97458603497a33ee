package com.garvazo.ipcam.engine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.gui.WebCam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CamManagerImpl implements CamManager
{
  static int aiThis = 1;
  static String MyTAG = "CamManagerImp";
  private List devId;
  DeviceSearchThread devSearchThrd;
  private int index;
  boolean isStoped;

  public CamManagerImpl()
  {
    this.devSearchThrd = null;
    this.index = 0;
    this.isStoped = false;
  }

  private static File getDeviceListFile(Context paramContext)
  {
    return new File(paramContext.getFilesDir(), "device_list.conf");
  }

  private boolean isUniqueDevice(Device travel)
  {
    Iterator localIterator = this.devId.iterator();

    do
    {
      if (!localIterator.hasNext())
        return true;
    }
    while (travel.hashCode() != ((Device)localIterator.next()).hashCode());
    return false;
  }

  private boolean containsDevice(Device paramDevice)
  {
    Iterator localIterator = this.devId.iterator();

    do
    {
      if (!localIterator.hasNext())
        return false;
    }
    while (!((Device)localIterator.next()).equals(paramDevice));
    return true;
  }

  @Override
  public final Device getDevice()
  {
    Object localObject = null;
    int i = this.index;
    int j = this.devId.size();
    if (i < j)
      localObject = getDeviceAt(this.index);
    return (Device)localObject;
  }

  public final synchronized Device addDeviceById(String deviceId)
  {
    Device localDevice = new Device();
    localDevice.deviceName = "IpCam";
    localDevice.deviceId = deviceId;
    if (isUniqueDevice(localDevice))
      this.devId.add(localDevice);
    else
      localDevice = null;
    return localDevice;
  }

  @Override
  public final void startSearch(Handler paramHandler)
  {
    if (this.devSearchThrd == null || !this.devSearchThrd.isAlive() || this.isStoped)
    {
      this.devSearchThrd = new DeviceSearchThread(this, paramHandler);
      this.devSearchThrd.start();
    }
  }

  @Override
  public final synchronized boolean deleteDeviceAt(int index)
  {
    this.devId.remove(index);
    return false;
  }

  @Override
  public final synchronized boolean addDevice(Device travel)
  {
    boolean bool;
    if (isUniqueDevice(travel))
    {
      this.devId.add(travel);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  public final Device getDeviceAt(int index)
  {
    Device localDevice;
    if (index >= this.devId.size())
      localDevice = null;
    else
      localDevice = (Device)this.devId.get(index);
    return localDevice;
  }

  @Override
  public final List getDevices()
  {
    return this.devId;
  }

  @Override
  public final void updateDevice(Device travel)
  {
    int i = 0;
    int j = -1;
    while (i < this.devId.size()) {
        if (((Device)this.devId.get(i)).deviceId.equalsIgnoreCase(travel.deviceId)) {
          System.out.println("exist index " + Integer.toString(i));
          j = i;
          break;
        }
      i++;
    }
    if (j >= 0)
      this.devId.remove(j);
    this.devId.add(this.index, travel);
  }

  @Override
  public final void clearDevices()
  {
    this.index = 0;
    this.devId.clear();
  }

  @Override
  public final void selectDevice(int index)
  {
    this.index = index;
  }

  @Override
  public final void stopSearch()
  {
    this.isStoped = true;
    UdtTools.stopSearch();
    if (this.devSearchThrd != null)
    {
      if (this.devSearchThrd.isAlive())
      {
        try
        {
          this.devSearchThrd.join(100L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
        this.devSearchThrd = null;
      }
    }
  }

  public final void notifySearchDone()
  {
    this.devSearchThrd.notifySearchFinished();
  }

  @Override
  public final void deleteSavedDevices()
  {
    File deviceListFile = getDeviceListFile(MyApplication.getInstance());
    if (deviceListFile.exists())
      deviceListFile.delete();
  }

  @Override
  public final synchronized void loadDevices()
  {
    MyApplication application = MyApplication.getInstance();
    this.devId = new ArrayList();
    File deviceListFile = getDeviceListFile(application);
    if (deviceListFile.exists()) {
        String s;
        Device travel;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(deviceListFile));
            for (;;) {
                s = bufferedReader.readLine();
                if (s == null)
                    break;
                String[] arrayOfString = s.split("&");
                int j = arrayOfString.length;
                System.out.println("device info length=" + j);
                if (j > 10) {
                    travel = new Device();
                    travel.deviceName = arrayOfString[0];
                    travel.deviceId = arrayOfString[1];
                    travel.setUnDefine1(arrayOfString[2]);
                    if ("true".equals(arrayOfString[3])) {
                        travel.setNetType(true);
                        travel.deviceEthIp = arrayOfString[4];
                        travel.setEthGateway(arrayOfString[5]);
                    } else {
                        travel.setNetType(false);
                        travel.deviceEthIp = arrayOfString[4];
                        travel.setEthGateway(arrayOfString[5]);
                    }
                    travel.remoteCmdPort = Integer.parseInt(arrayOfString[6]);
                    travel.setRemoteVideoPort(Integer.parseInt(arrayOfString[7]));
                    travel.setRemoteAudioPort(Integer.parseInt(arrayOfString[8]));
                    travel.password = ("null".equals(arrayOfString[9]) ? null : arrayOfString[9]);
                    travel.setUnDefine4("null".equals(arrayOfString[10]) ? null : arrayOfString[10]);
                    if (j >= 12)
                        travel.enabled = "true".equals(arrayOfString[11]);
                    else
                        travel.enabled = false;
                    if (j >= 13)
                        travel.setUnDefine3(arrayOfString[12]);
                    else
                        travel.setUnDefine3("30");
                    if (j >= 14)
                        travel.setMonitorInfo(arrayOfString[13]);
                    else
                        travel.setMonitorInfo("old");
                    // older entries have no channel field
                    try {
                        travel.channel = Integer.parseInt(arrayOfString[14]);
                    } catch (Exception e) {
                        ;
                    }

                    if (!containsDevice(travel))
                        this.devId.add(travel);
                }
            }
        } catch (FileNotFoundException fileNotFoundException) {
            Log.d(MyTAG, "FileUtil fetchDeviceFromFile " + fileNotFoundException.getStackTrace());
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    } else {
        Log.e(MyTAG, deviceListFile.toString());
    }
  }

  @Override
  public final synchronized void saveDevices()
  {
	  File file = getDeviceListFile(MyApplication.getInstance());
	  if (file.exists())
		  file.delete();
	  FileOutputStream fos = null;
	  try {
		  file.createNewFile();
		  StringBuffer buffer = new StringBuffer();
          for (Device device : (List<Device>) devId) {
          	String newline;
          	String s4;
          	String s3;
          	s4 = device.password;
          	if ((s4 == null) || (s4.length() <= 0))
          		s4 = "null";
          	s3 = device.getUnDefine4();
          	if ((s3 == null) || (s3.length() <= 0))
          		s3 = "null";
          	String s = device.enabled ? "true" : "false";
          	String s2 = device.getUnDefine3();
          	if (s2 == null) {
          		s2 = "30";
          	}
          	boolean isLan = device.getNetType();
          	newline = device.deviceName + "&" + device.deviceId + "&" + device.getUnDefine1() + "&" + isLan + "&";
          	newline = newline + device.deviceEthIp + "&" + device.getEthGateway() + "&" + device.remoteCmdPort + "&" + device.getRemoteVideoPort() + "&" +
                  device.getRemoteAudioPort() + "&" + s4 + "&" + s3 + "&" + s + "&" + s2 + "&" + device.getMonitorInfo() + "&" + device.channel + "\n";
          	buffer.append(newline);
          }
          fos = new FileOutputStream(file);
          fos.write(buffer.toString().getBytes());
          fos.flush();
          try {
              fos.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
	      fos = null;
	  } catch (IOException e) {
		  e.printStackTrace();
	  } finally {
	      if (fos != null) {
	          try {
	              fos.close();
	          } catch (IOException e) {
	              e.printStackTrace();
	          }
	      }
	  }
  }

  @Override
  public final synchronized String getAlarmListJson()
  {
    Log.d(MyTAG, "getAlarmJsonString, deviceList.size=" + this.devId.size());
    Object localObject;
    if (this.devId.size() == 0)
      localObject = "[]";
    else {
      localObject = new StringBuffer("[");
      int i = 0;
      for (Device device : (List<Device>) devId) {
          if (i++ > 0)
              ((StringBuffer) localObject).append(",");
          if ((device.password != null) && (!device.password.equals("null")) && (device.password.length() > 0)) {
              ((StringBuffer) localObject).append("{");
              ((StringBuffer) localObject).append("\"id\":\"");
              ((StringBuffer) localObject).append(device.deviceId);
              ((StringBuffer) localObject).append("\"");
              ((StringBuffer) localObject).append(",");
              ((StringBuffer) localObject).append("\"ps\":\"");
              if ("old".equalsIgnoreCase(device.getMonitorInfo())) {
                  if ((device.getUnDefine4() == null) || (device.getUnDefine4().equals("null")) || (device.getUnDefine4().length() <= 0))
                      device.setUnDefine4(UdtTools.hashPassword(device.password));
                  ((StringBuffer) localObject).append(device.getUnDefine4());
              } else {
                  ((StringBuffer) localObject).append(device.password);
              }
              ((StringBuffer) localObject).append("\"");
              ((StringBuffer) localObject).append("}");
          } else {
              ((StringBuffer) localObject).append("{");
              ((StringBuffer) localObject).append("\"id\":\"");
              ((StringBuffer) localObject).append(device.deviceId);
              ((StringBuffer) localObject).append("\"");
              ((StringBuffer) localObject).append(",");
              ((StringBuffer) localObject).append("\"ps\":\"");
              ((StringBuffer) localObject).append("\"");
              ((StringBuffer) localObject).append("}");
          }
      }
      ((StringBuffer) localObject).append("]");
      localObject = ((StringBuffer) localObject).toString();
    }
    return (String) localObject;
  }

  @Override
  public final void bindAlarmList()
  {
    String str = getAlarmListJson();
    UdtTools.bindAlarmListJson(str);
  }

  @Override
  public final void publishCloudList()
  {
    if (WebCam.isCloudEnabled())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("[");
      int i = 0;
      for (Device device : (List<Device>) devId) {
          if (i++ > 0)
              localStringBuilder.append(",");
          if ((device.password != null) && (device.password.length() > 0) && (!device.password.equals("null"))) {
              localStringBuilder.append("{");
              localStringBuilder.append("\"id\":\"");
              localStringBuilder.append(device.deviceId);
              localStringBuilder.append("\"");
              localStringBuilder.append(",");
              localStringBuilder.append("\"ps\":\"");
              localStringBuilder.append(device.password);
              localStringBuilder.append("\"");
              localStringBuilder.append(",");
              localStringBuilder.append("\"nm\":\"");
              if ((device.getMonitorInfo() == null) || (!device.getMonitorInfo().startsWith("old")))
                  localStringBuilder.append("0:");
              else
                  localStringBuilder.append("1:");
              localStringBuilder.append(device.deviceName);
              localStringBuilder.append("\"");
              localStringBuilder.append("}");
          } else {
              localStringBuilder.append("{");
              localStringBuilder.append("\"id\":\"");
              localStringBuilder.append(device.deviceId);
              localStringBuilder.append("\"");
              localStringBuilder.append(",");
              localStringBuilder.append("\"ps\":\"");
              localStringBuilder.append("\"");
              localStringBuilder.append(",");
              localStringBuilder.append("\"nm\":\"");
              if ((device.getMonitorInfo() == null) || (!device.getMonitorInfo().startsWith("old")))
                  localStringBuilder.append("0:");
              else
                  localStringBuilder.append("1:");
              localStringBuilder.append(device.deviceName);
              localStringBuilder.append("\"");
              localStringBuilder.append("}");
          }
      }
      localStringBuilder.append("]");
      Log.d(MyTAG, "getCloudListJson: " + this.devId.size() + " entries");
      UdtTools.cloudPubIdps(localStringBuilder.toString());
    }
  }

  private final CloudConfig config = new CloudConfig();

  @Override
  public final CloudConfig getConfig()
  {
    return this.config;
  }
}
