/*
 * Represents one camera: its identity, network fields and recording settings, plus the calls that
 * talk to it over the UdtTools command channel, which every call addresses by deviceId.
 * fetchConfig sends GetConfig with the stored password and reads back a reply made of a
 * four-character length header and key=value lines. Along the way it may correct the camera clock.
 * It then fills model, maxResolution, maxFps and the settings fields, and sendConfig writes a
 * subset of those settings back in the same framed format. searchRecords runs a fixed sequence of
 * steps (monitor socket, password state, password check, fetchConfig, then record list download,
 * parse and sort), and each step must succeed before the next is tried. Equality and hashing
 * depend on deviceId alone.
 */
package com.garvazo.ipcam.device;

import android.graphics.Bitmap;
import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.AuthUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Device implements Serializable {

	/**
	 * Only toString reads this and the other local port; there is no setter for it.
	 */
	private int localVideoPort = 1234;

	private int localAudioPort = 5000;

	private int remoteVideoPort;

	private int remoteAudioPort;

	private String ethGateway;

	private String ethMask;

	private String ethDns1;

	private String ethDns2;

	private String wlanIp;

	private String wlanGateway;

	private String wlanMask;

	private String wlanDns1;

	private String wlanDns2;

	private int localCmdPort;

	private boolean netType;

	private String unDefine1;

	private String alarmInterval = "30";

	private String passwordHash;

	private String snapInterval = null;

	/**
	 * searchRecords replaces this with whatever monitorSocket returns after its leading "OK".
	 */
	private String monitorInfo = "new";

	public boolean reversed = false;

	public String deviceName = "IpCam";// default name

	public int channel;

	/**
	 * Copied and compared by copyConfigTo and sameSettings, but fetchConfig never sets it.
	 */
	public int alarmMode = -1;

	public String password;

	/**
	 * fetchConfig overwrites this from tfcard_maxsize, or with 0 when that key is absent;
	 * searchRecords downloads the record list only while it is above 0.
	 */
	public long tfCardMaxSize = 1;

	public String model;

	public String irMode;

	public boolean netWlanOnly;

	public boolean dhcp;

	public String version;

	/**
	 * fetchConfig sets this to null when r_reso is missing; sendConfig calls getCode on it, so it
	 * must be non-null before sendConfig runs.
	 */
	public Resolution recordResolution;

	/**
	 * This field and maxFps are derived from the model prefix in fetchConfig.
	 */
	public Resolution maxResolution;

	public int maxFps;

	public int norSpeed;

	public Bitmap snapshot;

	public MonitorMode monitorMode = MonitorMode.MONITOR_MODE_MANUAL;

	
	public int rate;
	
	public int sensitivity;


	/**
	 * Every UdtTools call is keyed by this value, and it is the only field used by equals and
	 * hashCode.
	 */
	public String deviceId;

	public String deviceEthIp;

	public String deviceVendor;
	
	public String deviceSerial;
	
	public String onlineState;
	public String deviceNote;
	public String deviceLocation;
	public boolean hasCloudRecordings;

	public int videoChannel;
	public boolean hasCloudPictures;
	/**
	 * Set by fetchConfig to true when the model text contains "700".
	 */
	public boolean isModel700;

	public String getSnapInterval() {
		return snapInterval;
	}

	public void setSnapInterval(String snapInterval) {
		Log.d("Device", "set snap_interval :" + snapInterval);
		this.snapInterval = snapInterval;
	}

	public String getUnDefine1() {
		return unDefine1;
	}

	public void setUnDefine1(String unDefine1) {
		this.unDefine1 = unDefine1;
	}

	public String getAlarmInterval() {
		return alarmInterval;
	}

	public void setAlarmInterval(String alarmInterval) {
		this.alarmInterval = alarmInterval;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public String getEthGateway() {
		return ethGateway;
	}

	public void setEthGateway(String ethGateway) {
		this.ethGateway = ethGateway;
	}

	public boolean getNetType() {
		return netType;
	}

	public void setNetType(boolean netType) {
		this.netType = netType;
	}

	public int getRemoteVideoPort() {
		return remoteVideoPort;
	}

	public void setRemoteVideoPort(int remoteVideoPort) {
		this.remoteVideoPort = remoteVideoPort;
	}

	public int getRemoteAudioPort() {
		return remoteAudioPort;
	}

	public void setRemoteAudioPort(int remoteAudioPort) {
		this.remoteAudioPort = remoteAudioPort;
	}

	public String getMonitorInfo() {
		return monitorInfo;
	}

	public void setMonitorInfo(String monitorInfo) {
		this.monitorInfo = monitorInfo;
	}

	/**
	 * Copies identity and settings fields onto d. Network addresses, ports, snapshot,
	 * maxResolution and maxFps are left as they are on d.
	 */
	public void copyConfigTo(Device d) {
		d.deviceName = deviceName;
		d.version = version;
		d.deviceId = deviceId;
		d.password = password;
		d.model = model;
		d.netWlanOnly = netWlanOnly;
		d.dhcp = dhcp;
		d.tfCardMaxSize = tfCardMaxSize;
		d.alarmMode = alarmMode;
		d.norSpeed = norSpeed;
		d.recordResolution = recordResolution;
		d.monitorMode = monitorMode;
		d.rate = rate;
		d.sensitivity = sensitivity;		
	}

	/**
	 * Compares only the editable settings, not name, id, password or version. The enum fields can
	 * use == because each enum constant is a single instance.
	 */
	public boolean sameSettings(Device d) {
		return d.netWlanOnly == netWlanOnly &&

		d.dhcp == dhcp &&

		d.alarmMode == alarmMode &&

		d.norSpeed == norSpeed &&

		d.recordResolution == recordResolution &&

		d.monitorMode == monitorMode &&
		
		d.rate == rate &&
		
		d.sensitivity == sensitivity		
				;
	
	}

	/**
	 * Hashes deviceId alone, which keeps it consistent with equals; a null id gives 31 * 1 + 0 =
	 * 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
		return result;
	}

	/**
	 * Devices with the same deviceId are equal whatever their other fields hold, and two devices
	 * whose ids are both null are equal as well.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Device other = (Device) obj;
		if (deviceId == null) {
			if (other.deviceId != null)
				return false;
		} else if (!deviceId.equals(other.deviceId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Device [deviceName=" + deviceName
				+ ", deviceID="+ deviceId
				+ ", deviceVersion=" + version
				+ ", deviceEthIp=" + deviceEthIp
				+ ", deviceEthGateWay=" + ethGateway
				+ ", deviceEthMask=" + ethMask
				+ ", deviceEthDNS1=" + ethDns1
				+ ", deviceEthDNS2=" + ethDns2
				+ ", deviceWlanIp=" + wlanIp
				+ ", deviceWlanGateWay=" + wlanGateway
				+ ", deviceWlanMask=" + wlanMask
				+ ", deviceWlanDNS1=" + wlanDns1
				+ ", deviceWlanDNS2=" + wlanDns2
				+ ", deviceLocalCmdPort="+ localCmdPort
				+ ", deviceLocalVideoPort="+ localVideoPort
				+ ", deviceLocalAudioPort="+ localAudioPort
				+ ", deviceRemoteCmdPort="+ alarmMode
				+ ", deviceRemoteVideoPort="+ remoteVideoPort
				+ ", deviceRemoteAudioPort="+ remoteAudioPort
				+ ", deviceNetType="+ netType
				+ ", unDefine1="	+ unDefine1
				+ ", unDefine2="+ password
				+ ", unDefine3="+ alarmInterval
				+ "]";
	}

	
	
	/**
	 * Splits on "\n" and cuts each line at its first '='. A line with no '=', or with '=' as its
	 * first character, is skipped, and a repeated key keeps its last value. Trimming also strips a
	 * trailing "\r". For example, "model = IP3002B" gives the key "model" and the value "IP3002B".
	 */
	private static void parseKeyValues(String text, Map map) {
		String[] parts = text.split("\n");

		for (String item : parts) {
			int eqLoc = item.indexOf("=");

			if (eqLoc > 0) {
				String key = item.substring(0, eqLoc).trim();
				String val = item.substring(eqLoc + 1).trim();

				map.put(key, val);
			}
		}

	}

	/**
	 * Reads one command reply of at most 256 bytes and decodes it with the platform charset. A
	 * length of zero or less means failure and yields null.
	 */
	private String readResponse() {
		byte[] respondBuffer = new byte[256];

		final int respondLength = UdtTools.recvCmdMsg(deviceId, respondBuffer, respondBuffer.length);

		if (respondLength <= 0) {
			return null;
		}

		int usedLength = respondLength;
		// A reported length at or above the buffer size is clamped, so new String never reads past
		// the 256 bytes.
		if (respondLength >= respondBuffer.length) {
			Log.e("Device", "respondMessage: respond buffer is too small");
			usedLength = respondBuffer.length;
		}

		return new String(respondBuffer, 0, usedLength);
	}

	/**
	 * Returns 0 on success. It returns -1 when the send or a receive fails, or when the reply has
	 * nothing after its four-character header. The clock check cannot change the result. A
	 * non-numeric header or numeric field throws NumberFormatException out of this method.
	 */
	public int fetchConfig() {

		final int sendResult = sendCommand("GetConfig:1:PSWD=" + password);
		Log.d("Device", "### get web cam config result = " + sendResult);

		String result = null;
		if (sendResult <= 0) {
			result = null;																// Get parameters error
		} else {
			byte[] buf = new byte[1024*4];
			final int recvLen = UdtTools.recvCmdMsg(deviceId, buf, buf.length);
			Log.d("Device", "getConfig: recv lenght " + recvLen);
			if (recvLen <= 0) {
				result = null;																// Get parameters error
			} else {
				// The first four bytes hold the decimal length of the rest, padded with spaces,
				// matching sendConfig's %4d. For example, the header "  57" with recvLen 61 gives
				// 57 == 61 - 4, so the lengths agree.
				final String lenStr = new String(buf, 0, 4);
				boolean isEqual = Integer.parseInt(lenStr.trim()) == recvLen - 4;
				Log.d("Device", "getConfigString: data len " + lenStr);

				// A second read is tried only when the header disagrees and the first read was
				// exactly 1000 bytes. At most one extra read is joined on; for example, a header
				// of 1500 with a first read of 1000 triggers it.
				if (!isEqual && recvLen == 1000) {
					// The capacity is recvLen plus 4096, so a second read of up to buf.length
					// always fits.
					ByteBuffer joinedBuf = ByteBuffer.allocate(recvLen + buf.length);
					joinedBuf.put(buf, 0, recvLen);

					final int secondRecvLen = UdtTools.recvCmdMsg(deviceId, buf, buf.length);
					if (secondRecvLen <= 0) {
						result = null;
					} else {
						joinedBuf.put(buf, 0, secondRecvLen);
						result = new String(joinedBuf.array(), 0, joinedBuf.position());
					}
				} else {
					result = new String(buf, 0, recvLen);
				}
			}
		}

		if (result == null || result.length() <= 4) {
			return -1;
		}

		// check system time
		try {
			// A missing GetTime reply is turned into a ParseException, so the one catch covers
			// both that and a malformed yyyyMMddHHmmss string; either way config parsing
			// continues.
			String remoteDateString = null;
			final int timeSendResult = sendCommand("GetTime:" + 0);
			if (timeSendResult <= 0)
				remoteDateString = null;
			else
				remoteDateString = readResponse();
			if (remoteDateString == null)
				throw new ParseException("no device time", 0);
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			Date remoteDate = df.parse(remoteDateString);

			Date date = new Date();
			String currentDateString = df.format(date);

			Log.d("Device", "checkSystemTime: dev time " + remoteDateString + " system time " + currentDateString);

			long diff = Math.abs(remoteDate.getTime() - date.getTime());
			// The quotient exceeds 1 only when the clocks differ by at least twice 2050996224 ms;
			// only then is SetTime sent, with the phone's local time in the same format.
			long periods = diff / 2050996224L;

			if (periods > 1) {
				Log.w("Device", "checkSystemTime: device time expection");
				sendCommand("SetTime:" + currentDateString);
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		// Drops the length header before parsing.
		final String paraStr = result.substring(4);
		// When a key appears more than once, the later line wins.
		final Map<String, String> paramMap = new LinkedHashMap<String, String>();
		parseKeyValues(paraStr, paramMap);
		if (paramMap.containsKey("model")) {
			this.model = paramMap.get("model");
			
			Log.e("R_1080",   "this.model = paraMap.get(\"model\") is  " +  this.model);
			
			// These defaults hold for any model that matches none of the prefixes below.
			maxResolution = Resolution.R_720P;
			maxFps = 12;
			
			if (model != null){
				isModel700 = model.contains("700");
				// The order matters: longer prefixes such as "IP2001A" and "IP2001C" are tested
				// before "IP2001", which would also match them. So "IP2001C..." gives 720P at 12
				// fps, while "IP2001X" falls through to 720P at 24 fps.
				if (model.startsWith("IP1001")){
					maxResolution = Resolution.R_VGA;
					maxFps = 12;
				}else if (model.startsWith("IP2001A")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP2001C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP2001")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP3001C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP3001")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP3002C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP3002")){
					// For this family, the eighth character (index 7) selects A, B or C; "IP3002B"
					// gives SXGA at 24 fps. Any other letter keeps the default 720P at 12 fps.
					if (model.length() >= 8){
						if (model.startsWith("A", 7)){
							maxResolution = Resolution.R_720P;
							maxFps = 24;
						}else if (model.startsWith("B", 7)){
							maxResolution = Resolution.R_SXGA;
							maxFps = 24;
						}else if (model.startsWith("C", 7)){
							maxResolution = Resolution.R_1080P;
							maxFps = 24;
						}
					}else{
						// The RuntimeException is only handed to Log.e for a stack trace; it is
						// not thrown, and the defaults stay in place.
						Log.e("Device", "generateMaxResolutionAndFps: invalid model " + deviceId + " " + model, new RuntimeException("invalid model"));
					}
				}else if (model.startsWith("IP3003C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP3003")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP4001C")){
					maxResolution = Resolution.R_SXGA;
					maxFps = 12;
				}else if (model.startsWith("IP4001")){
					maxResolution = Resolution.R_SXGA;
					maxFps = 24;
				}else if (model.startsWith("IP6001C")){
					maxResolution = Resolution.R_1080P;
					maxFps = 12;
				}else if (model.startsWith("IP6001")){
					maxResolution = Resolution.R_1080P;
					maxFps = 24;
				}else if (model.startsWith("IP800")){
					maxResolution = Resolution.R_1296P;
					maxFps = 24;
				}else if (model.startsWith("IP5001C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP5001")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP5002C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP5002")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP5005C")){
					maxResolution = Resolution.R_720P;
					maxFps = 12;
				}else if (model.startsWith("IP5005")){
					maxResolution = Resolution.R_720P;
					maxFps = 24;
				}else if (model.startsWith("IP7001C")){
					maxResolution = Resolution.R_SXGA;
					maxFps = 12;
				}else if (model.startsWith("IP7001")){
					if (model.length() >= 8){
						if (model.startsWith("A", 7)){
							maxResolution = Resolution.R_720P;
							maxFps = 24;
						}else if (model.startsWith("B", 7)){
							maxResolution = Resolution.R_SXGA;
							maxFps = 24;
						}else if (model.startsWith("C", 7)){
							maxResolution = Resolution.R_1080P;
							maxFps = 24;
						}
					}else{
						Log.e("Device", "generateMaxResolutionAndFps: invalid model " + deviceId + " " + model, new RuntimeException("invalid model"));
					}
				}else if (model.startsWith("IP7005C")){
					maxResolution = Resolution.R_SXGA;
					maxFps = 12;
				}else if (model.startsWith("IP7005")){
					if (model.length() >= 8){
						if (model.startsWith("A", 7)){
							maxResolution = Resolution.R_720P;
							maxFps = 24;
						}else if (model.startsWith("B", 7)){
							maxResolution = Resolution.R_SXGA;
							maxFps = 24;
						}else if (model.startsWith("C", 7)){
							maxResolution = Resolution.R_1080P;
							maxFps = 24;
						}
					}else{
						Log.e("Device", "generateMaxResolutionAndFps: invalid model " + deviceId + " " + model, new RuntimeException("invalid model"));
					}
				}
			}
		}else{
			// Without a model key, maxResolution, maxFps and isModel700 keep their previous
			// values.
			this.model = "";
		}

		if (paramMap.containsKey("ir_mode")) {
			this.irMode = paramMap.get("ir_mode");
		}else{
			irMode = null;
		}

		if (paramMap.containsKey("tfcard_maxsize")) {
			// Absence sets this to 0, which makes searchRecords skip the card listing.
			this.tfCardMaxSize = Integer.parseInt(paramMap.get("tfcard_maxsize").trim());
		}else {
			tfCardMaxSize = 0;
		}

		if (paramMap.containsKey("r_reso")) {
			String reso = paramMap.get("r_reso");
			
			// An r_reso value that matches no Resolution code leaves recordResolution unchanged.
			for (Resolution r : Resolution.values()) {
				if (r.getCode().equals(reso)) {
					recordResolution = r;
					break;
				}
			}
		}else{
			recordResolution = null;
		}

		if (paramMap.containsKey("r_nor_speed")) {
			norSpeed = Integer.parseInt(paramMap.get("r_nor_speed").trim());
		}else{
			norSpeed = 0;
		}

		// This key and the ones below keep their previous field values when absent, unlike
		// ir_mode, tfcard_maxsize, r_reso and r_nor_speed, which reset.
		if (paramMap.containsKey("net_mode")) {
			this.netWlanOnly = paramMap.get("net_mode").equals("wlan_only");
		}

		if (paramMap.containsKey("udhcpc")) {
			int dhcpVal = Integer.parseInt(paramMap.get("udhcpc").trim());
			this.dhcp = dhcpVal == 1;
		}

		
		if (paramMap.containsKey("version")) {
			this.version = paramMap.get("version");
		}

		// An unrecognised mon_mode leaves monitorMode as it was.
		if (paramMap.containsKey("mon_mode")) {
			String mode = paramMap.get("mon_mode");
			if (mode.equals(MonitorMode.MONITOR_MODE_MANUAL.code))
				monitorMode = MonitorMode.MONITOR_MODE_MANUAL;
			else if (mode.equals(MonitorMode.MONITOR_MODE_INTELLIGENCE.code))
				monitorMode = MonitorMode.MONITOR_MODE_INTELLIGENCE;
			else if (mode.equals(MonitorMode.MONITOR_MODE_INTELLIGENCE2.code))
				monitorMode = MonitorMode.MONITOR_MODE_INTELLIGENCE2;
		}
		
		
		if (paramMap.containsKey("rate")) {
			rate = Integer.parseInt(paramMap.get("rate"));
		}
		
		if (paramMap.containsKey("r_sensitivity")) {
			sensitivity = Integer.parseInt(paramMap.get("r_sensitivity"));
		}		

		return 0;
	}

	/**
	 * Builds the body from five settings and prefixes it with its character count as %4d. For
	 * example, a 70-character body becomes "  70mon_mode=...". "SetConfig:1 " goes out first, and
	 * the body is sent as a second message only if that succeeds. The result is the body send's
	 * result, or -1.
	 */
	public int sendConfig() {

		final StringBuilder configValues = new StringBuilder();
		configValues.append("mon_mode=");
		configValues.append(monitorMode.code);
		configValues.append("\n");
		
		configValues.append("rate=");
		configValues.append(rate);
		configValues.append("\n");
		
		configValues.append("r_reso=");
		configValues.append(recordResolution.getCode());
		configValues.append("\n");
		
		Log.e("Device", "setConfig: recordResolution.config is " + recordResolution.getCode());
		configValues.append("r_nor_speed=");
		configValues.append(norSpeed);
		configValues.append("\n");
				
		configValues.append("r_sensitivity=");
		configValues.append(sensitivity);
		configValues.append("\n");

		final String paraStr = String.format("%4d%s", configValues.length(), configValues.toString());

		int result = sendCommand("SetConfig:1 ");
		if (result > 0) {
			Log.d("Device", "setConfig: " + paraStr);
			result = sendCommand(paraStr);
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * Returns 0 only for an exact "PSWD_OK" reply, -1 when the send or read fails, and -2 for any
	 * other reply. The password field itself is not updated here.
	 */
	public int changePassword(String newPassword) {

		final int sendResult = sendCommand("set_pswd:PSWD=" + password + ":PSWD=" + newPassword);
		if (sendResult <= 0)
			return -1;

		final String resultStr = readResponse();
		if (resultStr == null)
			return -1;

		if ("PSWD_OK".equals(resultStr)) {
			return 0;
		} else {
			Log.w("Device", "changePassword: password not match " + resultStr);
			return -2;
		}		
	}
	
	/**
	 * The path and name are joined directly, so filePath must carry its own trailing separator.
	 * Only the send is checked; no reply is read.
	 */
	public int deleteFile(String filePath, String fileName) {
		String command = "DeleteFile:"+filePath+fileName;
		if (sendCommand(command) <= 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * Reads fixed-column lines: name at 0–8, size at 9–17, start time at 18–32, and end time from
	 * 33 to the end of the line. Lines under 47 characters are logged and dropped. Items are
	 * appended to recordList; earlier entries are kept.
	 */
	private void parseRecordList(byte[] cardRecordBuf, 
			List<CloudFileItem> recordList) {
		
		String fileInfoString = new String(cardRecordBuf);

		String[] videoStrings = fileInfoString.split("\n");
		for (String video : videoStrings) {
			if (video != null && video.length() >= 47) {
				int len = video.length();

				String recordName = video.substring(0, 8);
				String sizeHex = video.substring(9, 17);
				String startTime = video.substring(18, 32);
				String endTime = video.substring(33, len);

				
				
				// Items with a blank size or end time are still added; the only difference on this
				// path is that they are not logged.
				if (sizeHex.trim().length() <= 0 
						|| endTime.trim().length() <= 0) {
					
					CloudFileItem item = new CloudFileItem(

							recordName,
							deviceName,
							startTime, 
							endTime, 
							sizeHex, 
							deviceId);
					
					recordList.add(item);
					continue;
				}

				CloudFileItem item = new CloudFileItem(

						recordName,
						deviceName,
						startTime, 
						endTime, 
						sizeHex, 
						deviceId);

				Log.d("Device", "analyFileFromString: " + item.toString());

				recordList.add(item);
			} else {
				Log.d("Device", "### video =" + video);
			}
		}
	}
	
	/**
	 * Return codes: -1 for a monitor socket failure or a password state other than PSWD_SET; -2
	 * for a failed password check; -3 when fetchConfig fails; -4 when GetRecordStatue fails; -5
	 * when no list reply arrives; -100 on cancel, with recordList cleared. It returns 0 on
	 * success, and also returns 0 when the card size is 0 or less, in which case recordList is
	 * untouched.
	 */
	public int searchRecords(List<CloudFileItem> recordList, CancelCheck cancelCheck) {

		// This 60000-byte buffer is reused for every reply. The same size also serves below as the
		// "full chunk" mark that means more data follows.
		byte[] recvBuf = new byte[60000];

		int result;
		
		{
		
		String resp = UdtTools.monitorSocket(deviceId);
		if (resp == null) {
			result = -1;
		} else if (resp.startsWith("OK")) {
			monitorInfo = resp.substring(2); // for new format
			result = 0;
		} else {
			Log.d("Device", "connect: error result " + resp);
			result = -2;
		}
		
		if (result != 0) {
			return -1;
		}
		}

		{

		int checkPwdStateResult = -1;
		final String checkStr = "pswd_state:";

		if (UdtTools.sendCmdMsg(deviceId, checkStr, checkStr.length()) <= 0) {
			checkPwdStateResult = -2;
		} else {
			{
				byte [] cmdMsg = new byte[100];
				int replyLength = UdtTools.recvCmdMsg(this.deviceId, cmdMsg, cmdMsg.length);
				if (replyLength > 0) {
					final String reply = new String(cmdMsg, 0,replyLength);
					if ("PSWD_SET".equals(reply))
						checkPwdStateResult = 0;
					else if ("PSWD_NOT_SET".equals(reply))
						checkPwdStateResult = -1;
					else
						checkPwdStateResult = -2;
				} else {
					checkPwdStateResult = -2;
				}
			}
		}
		if (checkPwdStateResult != 0) {
			Log.d("Device", "fetchCardRecordInfo: checkPwdState error " + checkPwdStateResult);
			return -1;
		}
		}

		{

		final String checkCommand = "check_pswd:PSWD=" + password;
		int checkPwdResult = -1;
		int sendResult = UdtTools.sendCmdMsg(deviceId, checkCommand, checkCommand.length());
		Log.d("Device", "checkPwd = " + sendResult);
		if (sendResult <= 0) {
			checkPwdResult = -2;
		} else {

			byte[] respBuf = new byte[100];
			final int respLength = UdtTools.recvCmdMsg(deviceId, respBuf, respBuf.length);
			if (respLength <= 0) {
				checkPwdResult = -2;
			} else if ("PSWD_OK".equals(new String(respBuf, 0, respLength).substring(0, 7))) {
				checkPwdResult = 0;
			} else {
				checkPwdResult = -1;
			}
		}

		if (checkPwdResult != 0) {
			Log.d("Device", "fetchCardRecordInfo: checkPwd error " + checkPwdResult);
			return -2;
		}

		}
		
		StringBuffer sb = new StringBuffer();

		// fetchConfig refreshes tfCardMaxSize, and that value decides whether a listing is fetched
		// at all.
		if (fetchConfig() != 0) {
			result = -3;
		} else if (tfCardMaxSize > 0) {
			// get tfcard list
			final int sendResult = UdtTools.sendCmdMsg(deviceId, "GetRecordStatue:0", "GetRecordStatue:0".length());

			if (sendResult <= 0) {

				result = -4;
			} else {

				if (cancelCheck.isCancelled()) {
					recordList.clear();

					result = -100;
				} else {
					// Only this reply's length is checked; its content is not used.
					int statusLength = UdtTools.recvCmdMsg(deviceId, recvBuf, 60000);
					if (statusLength <= 0) {
						result = -4;
					} else {

						String listCommand = "GetNandRecordFile:00000000";
						UdtTools.sendCmdMsg(deviceId, listCommand, listCommand.length());

						int firstLen = 0;

						// The receive timeout is raised to 180 while the list is produced. The
						// cancel, chunk-failure and normal paths below set it back to 30.
						UdtTools.setRecvMsgTimeout(deviceId, 180, 0);
						firstLen = UdtTools.recvCmdMsg(deviceId, recvBuf, 60000);

						if (firstLen <= 0) {
							result = -5; // 拍录像例表没返回命令。。。。
						} else {

							if (cancelCheck.isCancelled()) {
								recordList.clear();

								UdtTools.setRecvMsgTimeout(deviceId, 30, 0);
								result = -100;
							} else {

								String lenStr = null;
								int totalLen = 0;
								int lenNeed = 0;

								String valStr = new String(recvBuf, 0, firstLen);
								sb.append(valStr);
								totalLen += firstLen;

								// The first four characters give the payload length, and totalLen
								// counts payload bytes without the header. If parsing fails,
								// lenNeed stays 0, the loop is skipped, and only the first chunk
								// is used.
								lenStr = sb.subSequence(0, 4).toString();
								Log.d("Device", "recv video search len stirng :" + lenStr.trim());

								try {
									lenNeed = Integer.parseInt(lenStr.trim());
								} catch (Exception e) {
									Log.e("Device", "parse length error");
									e.printStackTrace();
								}

								totalLen -= 4;
								boolean bigPack = false;

								// Reading continues while fewer bytes have arrived than announced,
								// and stops at the first chunk shorter than 60000.
								while ((totalLen < lenNeed)) {
									if (cancelCheck.isCancelled()) {
										recordList.clear();

										UdtTools.setRecvMsgTimeout(deviceId, 30, 0);
										return -100;
									}

									final int nextLen = UdtTools.recvCmdMsg(deviceId, recvBuf, 60000);
									Log.d("Device", "recv video search info " + nextLen);

									if (nextLen <= 0) {

										result = -5; // 拍录像例表没返回命令。。。。
										UdtTools.setRecvMsgTimeout(deviceId, 30, 0);
										return result;
									}

									totalLen += nextLen;
									sb.append(new String(recvBuf, 0, nextLen));

									// A full chunk that overshoots the target multiplies it by 10.
									// For example, with lenNeed 9000 and a first read of 3000
									// (totalLen 2996), a 60000-byte chunk makes totalLen 62996, so
									// lenNeed becomes 90000. From the second overshoot on, the
									// loop ends once the excess is under 10.
									if (lenNeed < totalLen && nextLen >= 60000) {
										if (bigPack) {
											if (totalLen - lenNeed < 10) {
												break;
											}
										}
										bigPack = true;
										lenNeed *= 10;
										Log.d("Device", "video config new length " + lenNeed);
									}

									if (nextLen < 60000) {
										break;
									}
								}

								if (cancelCheck.isCancelled()) {
									recordList.clear();

									UdtTools.setRecvMsgTimeout(deviceId, 30, 0);
									return -100;
								}

								UdtTools.setRecvMsgTimeout(deviceId, 30, 0);
								// Drops the four-character header and passes the rest through
								// AuthUtils.decode before parsing.
								String videoConfig = sb.substring(4);
								byte[] cardRecordBuf = AuthUtils.decode(videoConfig.getBytes());
								
								parseRecordList(cardRecordBuf, recordList);

								// Sorts the list by record name.
								Collections.sort(recordList, new RecordNameComparator(this));

								if (cancelCheck.isCancelled()) {
									recordList.clear();
									result = -100;
								} else {
									result = 0;
								}
							}
						}
					}
				}
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Sends a string and passes along the length in characters. Callers treat a result of zero or
	 * less as failure.
	 */
	public int sendCommand(String cmdString) {
		return UdtTools.sendCmdMsg(deviceId, cmdString, cmdString.length());
	}
}
