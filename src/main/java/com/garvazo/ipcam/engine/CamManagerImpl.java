/*
 * Keeps the in-memory camera list, saves it to and loads it from "device_list.conf" in the app's
 * files folder as one '&'-separated line per device, and builds JSON from it for alarm binding and
 * cloud publishing. loadDevices must run before any other list method, because it is the only
 * place the list is created. startSearch and stopSearch drive a DeviceSearchThread whose
 * SearchTask calls back into addDeviceById, isStoped and notifySearchDone. The selected index is
 * shared by getDevice and updateDevice.
 */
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
  /**
   * Shared by every instance: counts consecutive empty search polls, starting at 1; SearchTask
   * resets it to 1 on a hit and again when a search ends.
   */
  static int emptyPolls = 1;
  static String MyTAG = "CamManagerImp";
  /**
   * Raw list of Device; it stays null until loadDevices runs.
   */
  private List devices;
  DeviceSearchThread searchThread;
  /**
   * Selected position, set by selectDevice and reset to 0 by clearDevices; getDevice reads it and
   * updateDevice inserts at it.
   */
  private int index;
  /**
   * Set by stopSearch and by SearchTask after repeated empty polls, and cleared when a
   * DeviceSearchThread starts running; SearchTask reposts itself only while it is false.
   */
  boolean isStoped;

  public CamManagerImpl()
  {
    this.searchThread = null;
    this.index = 0;
    this.isStoped = false;
  }

  private static File getDeviceListFile(Context context)
  {
    return new File(context.getFilesDir(), "device_list.conf");
  }

  /**
   * Compares by hashCode alone, so uniqueness depends on how Device computes its hash; an empty
   * list gives true.
   */
  private boolean isUniqueDevice(Device device)
  {
    Iterator iterator = this.devices.iterator();

    do
    {
      if (!iterator.hasNext())
        return true;
    }
    while (device.hashCode() != ((Device)iterator.next()).hashCode());
    return false;
  }

  /**
   * Uses equals, unlike isUniqueDevice; loadDevices relies on it to skip repeated lines in the
   * saved file.
   */
  private boolean containsDevice(Device device)
  {
    Iterator iterator = this.devices.iterator();

    do
    {
      if (!iterator.hasNext())
        return false;
    }
    while (!((Device)iterator.next()).equals(device));
    return true;
  }

  @Override
  public final Device getDevice()
  {
    // Gives null when the selected index is past the end, for example after clearDevices on an
    // empty list.
    Device device = null;
    if (this.index < this.devices.size())
      device = getDeviceAt(this.index);
    return device;
  }

  /**
   * Builds a placeholder named "IpCam" for an id reported by search. Returns null when a device
   * with the same hash is already listed, so repeated results for one camera are dropped. It is
   * synchronized because SearchTask calls it from the handler's thread.
   */
  public final synchronized Device addDeviceById(String deviceId)
  {
    Device device = new Device();
    device.deviceName = "IpCam";
    device.deviceId = deviceId;
    if (isUniqueDevice(device))
      this.devices.add(device);
    else
      device = null;
    return device;
  }

  @Override
  public final void startSearch(Handler handler)
  {
    // A new thread is started only when none exists, the old one has finished, or a stop was
    // requested, so repeated calls during a running search do not stack threads.
    if (this.searchThread == null || !this.searchThread.isAlive() || this.isStoped)
    {
      this.searchThread = new DeviceSearchThread(this, handler);
      this.searchThread.start();
    }
  }

  @Override
  public final synchronized boolean deleteDeviceAt(int index)
  {
    // Removes by position and returns false in every case; an out-of-range index throws from the
    // list.
    this.devices.remove(index);
    return false;
  }

  @Override
  public final synchronized boolean addDevice(Device device)
  {
    boolean added;
    if (isUniqueDevice(device))
    {
      this.devices.add(device);
      added = true;
    }
    else
    {
      added = false;
    }
    return added;
  }

  @Override
  public final Device getDeviceAt(int index)
  {
    Device device;
    // An index at or past the end gives null instead of throwing; a negative index still reaches
    // the list.
    if (index >= this.devices.size())
      device = null;
    else
      device = (Device)this.devices.get(index);
    return device;
  }

  @Override
  public final List getDevices()
  {
    // Returns the live internal list, so a caller that modifies it changes this manager's state
    // directly.
    return this.devices;
  }

  @Override
  public final void updateDevice(Device device)
  {
    // Matches on deviceId, ignoring case, and removes the first match before inserting the new
    // device at the selected index. Example: list [A,B,C] with index 1 and an updated B gives
    // [A,C] after removal, then [A,B',C].
    int i = 0;
    int existingIndex = -1;
    while (i < this.devices.size()) {
        if (((Device)this.devices.get(i)).deviceId.equalsIgnoreCase(device.deviceId)) {
          System.out.println("exist index " + Integer.toString(i));
          existingIndex = i;
          break;
        }
      i++;
    }
    if (existingIndex >= 0)
      this.devices.remove(existingIndex);
    this.devices.add(this.index, device);
  }

  @Override
  public final void clearDevices()
  {
    this.index = 0;
    this.devices.clear();
  }

  @Override
  public final void selectDevice(int index)
  {
    this.index = index;
  }

  @Override
  public final void stopSearch()
  {
    // The flag is set first so that SearchTask's next run ends polling even if the join below
    // times out.
    this.isStoped = true;
    UdtTools.stopSearch();
    if (this.searchThread != null)
    {
      if (this.searchThread.isAlive())
      {
        try
        {
          // Waits at most 100 ms. The reference is dropped afterwards even if the thread is still
          // running, but only when it was alive to begin with.
          this.searchThread.join(100L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        this.searchThread = null;
      }
    }
  }

  /**
   * Passes the finished signal, message 2011, through the current search thread's handler.
   */
  public final void notifySearchDone()
  {
    this.searchThread.notifySearchFinished();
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
    // The list is replaced rather than cleared, so a list returned earlier by getDevices no longer
    // reflects this manager.
    this.devices = new ArrayList();
    File deviceListFile = getDeviceListFile(application);
    if (deviceListFile.exists()) {
        String line;
        Device device;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(deviceListFile));
            for (;;) {
                line = bufferedReader.readLine();
                if (line == null)
                    break;
                // Each line holds the fields in the order saveDevices writes them; a value
                // containing '&' would shift every later field.
                String[] fields = line.split("&");
                int fieldCount = fields.length;
                System.out.println("device info length=" + fieldCount);
                // A line needs at least 11 fields or it is skipped silently. The last four fields
                // are optional and default to not reversed, alarm interval "30", monitor info
                // "old" and an unchanged channel.
                if (fieldCount > 10) {
                    device = new Device();
                    device.deviceName = fields[0];
                    device.deviceId = fields[1];
                    device.setUnDefine1(fields[2]);
                    // Both branches read the same IP and gateway fields; only the net type
                    // differs.
                    if ("true".equals(fields[3])) {
                        device.setNetType(true);
                        device.deviceEthIp = fields[4];
                        device.setEthGateway(fields[5]);
                    } else {
                        device.setNetType(false);
                        device.deviceEthIp = fields[4];
                        device.setEthGateway(fields[5]);
                    }
                    // A non-numeric alarm mode or port throws NumberFormatException, which is not
                    // caught here, so it leaves the method and the rest of the file unread; the
                    // finally block still closes the reader.
                    device.alarmMode = Integer.parseInt(fields[6]);
                    device.setRemoteVideoPort(Integer.parseInt(fields[7]));
                    device.setRemoteAudioPort(Integer.parseInt(fields[8]));
                    // The literal "null" means no password or hash, matching what saveDevices
                    // writes for a null or empty value.
                    device.password = ("null".equals(fields[9]) ? null : fields[9]);
                    device.setPasswordHash("null".equals(fields[10]) ? null : fields[10]);
                    if (fieldCount >= 12)
                        device.reversed = "true".equals(fields[11]);
                    else
                        device.reversed = false;
                    if (fieldCount >= 13)
                        device.setAlarmInterval(fields[12]);
                    else
                        device.setAlarmInterval("30");
                    if (fieldCount >= 14)
                        device.setMonitorInfo(fields[13]);
                    else
                        device.setMonitorInfo("old");
                    // older entries have no channel field
                    try {
                        // A missing 15th field and a non-numeric one both leave channel at the
                        // value a new Device starts with.
                        device.channel = Integer.parseInt(fields[14]);
                    } catch (Exception e) {
                        ;
                    }

                    // Duplicates are detected here with equals, not with the hashCode check that
                    // addDevice uses.
                    if (!containsDevice(device))
                        this.devices.add(device);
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
	  // The file is rewritten from scratch on every save. All lines are first built into one
	  // string and then written in a single call.
	  File file = getDeviceListFile(MyApplication.getInstance());
	  if (file.exists())
		  file.delete();
	  FileOutputStream fos = null;
	  try {
		  file.createNewFile();
		  StringBuffer buffer = new StringBuffer();
          for (Device device : (List<Device>) devices) {
          	String newline;
          	String password;
          	String passwordHash;
          	password = device.password;
          	// Null or empty passwords and hashes are saved as "null" so that every line keeps the
          	// same field count.
          	if ((password == null) || (password.length() <= 0))
          		password = "null";
          	passwordHash = device.getPasswordHash();
          	if ((passwordHash == null) || (passwordHash.length() <= 0))
          		passwordHash = "null";
          	String reversed = device.reversed ? "true" : "false";
          	String alarmInterval = device.getAlarmInterval();
          	if (alarmInterval == null) {
          		alarmInterval = "30";
          	}
          	boolean isLan = device.getNetType();
          	// Field order: name, id, unDefine1, LAN flag, IP, gateway, alarm mode, video port,
          	// audio port, password, hash, reversed, alarm interval, monitor info, channel. That
          	// makes 15 fields per line, and loadDevices reads each one back by this position.
          	newline = device.deviceName + "&" + device.deviceId + "&" + device.getUnDefine1() + "&" + isLan + "&";
          	newline = newline + device.deviceEthIp + "&" + device.getEthGateway() + "&" + device.alarmMode + "&" + device.getRemoteVideoPort() + "&" +
                  device.getRemoteAudioPort() + "&" + password + "&" + passwordHash + "&" + reversed + "&" + alarmInterval + "&" + device.getMonitorInfo() + "&" + device.channel + "\n";
          	buffer.append(newline);
          }
          fos = new FileOutputStream(file);
          // getBytes uses the platform default charset, the same one the FileReader in loadDevices
          // decodes with.
          fos.write(buffer.toString().getBytes());
          fos.flush();
          try {
              fos.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
	      // Setting the stream to null after the explicit close keeps the finally block from
	      // closing it a second time.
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
    // Example with two devices, the second without a password:
    // [{"id":"A1","ps":"<secret>"},{"id":"B2","ps":""}].
    Log.d(MyTAG, "getAlarmJsonString, deviceList.size=" + this.devices.size());
    Object localObject;
    if (this.devices.size() == 0)
      localObject = "[]";
    else {
      localObject = new StringBuffer("[");
      int i = 0;
      for (Device device : (List<Device>) devices) {
          if (i++ > 0)
              ((StringBuffer) localObject).append(",");
          // A password counts as set only if it is non-null, non-empty and not the literal "null".
          if ((device.password != null) && (!device.password.equals("null")) && (device.password.length() > 0)) {
              ((StringBuffer) localObject).append("{");
              ((StringBuffer) localObject).append("\"id\":\"");
              ((StringBuffer) localObject).append(device.deviceId);
              ((StringBuffer) localObject).append("\"");
              ((StringBuffer) localObject).append(",");
              ((StringBuffer) localObject).append("\"ps\":\"");
              // Devices whose monitor info is "old" in any case send the password hash instead of
              // the password. A missing hash is computed here and stored on the device, and it
              // reaches the file only at the next saveDevices.
              if ("old".equalsIgnoreCase(device.getMonitorInfo())) {
                  if ((device.getPasswordHash() == null) || (device.getPasswordHash().equals("null")) || (device.getPasswordHash().length() <= 0))
                      device.setPasswordHash(UdtTools.hashPassword(device.password));
                  ((StringBuffer) localObject).append(device.getPasswordHash());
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
    UdtTools.bindAlarmListJson(getAlarmListJson());
  }

  @Override
  public final void publishCloudList()
  {
    // When the cloud is disabled, nothing is built or sent.
    if (WebCam.isCloudEnabled())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("[");
      int i = 0;
      // Entries are comma-separated by counting, so the output is "[]" for an empty list.
      for (Device device : (List<Device>) devices) {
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
              // The nm value is the device name prefixed with "1:" when monitor info starts with
              // "old", and with "0:" otherwise, including when it is null; for example name "Door"
              // with "old" gives "1:Door".
              if ((device.getMonitorInfo() == null) || (!device.getMonitorInfo().startsWith("old")))
                  localStringBuilder.append("0:");
              else
                  localStringBuilder.append("1:");
              localStringBuilder.append(device.deviceName);
              localStringBuilder.append("\"");
              localStringBuilder.append("}");
          } else {
              // Same entry shape with an empty password, so every device appears in the published
              // list.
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
      Log.d(MyTAG, "getCloudListJson: " + this.devices.size() + " entries");
      UdtTools.cloudPubIdps(localStringBuilder.toString());
    }
  }

  /**
   * One CloudConfig lives as long as this manager, and getConfig returns the same object each
   * time.
   */
  private final CloudConfig config = new CloudConfig();

  @Override
  public final CloudConfig getConfig()
  {
    return this.config;
  }
}
