/*
 * Routes broadcasts to an AlarmService by action string. The two timed actions,
 * "com.buscall.alarm" and "com.buscall.show_alarm", are ignored once the service's destroyed flag
 * is set. Otherwise they call ServerMessager.scheduleAlarmWakeup first, then do their UdtTools
 * work while holding a partial wake lock. The id-list and phone-number actions pass the "key"
 * extra on to UdtTools. Connectivity changes are checked against the service's stored ssid and
 * networkInfo, and a heartbeat is sent only when that state has changed.
 */
package com.garvazo.ipcam.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.util.Log;

import com.garvazo.ipcam.gui.Alarm;
import com.garvazo.ipcam.gui.UdtTools;

final class AlarmServiceReceiver extends BroadcastReceiver {
	final AlarmService alarmService;

	AlarmServiceReceiver(AlarmService service) {
		alarmService = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// The wakeup is scheduled before the heartbeat runs, so the schedule is still renewed if
		// the heartbeat throws.
		if (action.equals("com.buscall.alarm")) {
			if (alarmService.destroyed) {
				return;
			}
			ServerMessager.scheduleAlarmWakeup(context);
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
			// The lock is acquired before the try block and released in finally, so the CPU stays
			// awake during the heartbeat and the lock is still released if the heartbeat throws.
			wl.acquire(); 
			try {
				int heartbeat = UdtTools.monitorHeartbeat();
				Log.d(AlarmService.logTag, "alarmManager awake " + AlarmService.notifyId + "\nheartbeat "+heartbeat);
			} finally {
				wl.release(); // 手动释放锁
			}
			return;
		}
		
		if (action.equals("iped.idList")) {
			Log.d(AlarmService.logTag, "update id list");
			// TextUtils.equals treats two nulls as equal, so the id list is only passed to
			// UdtTools when it differs from the cached copy.
			if (!TextUtils.equals(alarmService.alarmList, extras.getString("key"))) {
				alarmService.alarmList = extras.getString("key");
				UdtTools.monitorSetIdList(extras.getString("key"));
			}
			return;
		} 
		
		if (action.equals("iped.phoneNumber")) {
			Log.d(AlarmService.logTag, "update phoneNumber");
			String phoneNumber = extras.getString("key");
			UdtTools.setPhoneNumber(phoneNumber);
			return;
		}
		
		// This action is consumed here, and nothing is done with it.
		if (action.equals("iped.proc.login")) {
			return;
		}
		 
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"My Tag");
			wl.acquire(); // 保证手机可以唤醒 
			try {
				NetworkInfo info = alarmService.connectivityManager.getActiveNetworkInfo();
				// A null result means there is no active network, so only connected networks
				// update the stored state.
				if (info != null) 
					Log.i(AlarmService.logTag, "network change type " + info.getType());
				if (info != null && info.isConnected()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null) {
							String ssid = wifiInfo.getSSID();
							// The stored SSID is compared first, so a Wi-Fi reconnect to the same
							// SSID sends no heartbeat. For example, going from SSID A to B to B
							// sends only one heartbeat.
							if (!ssid.equals(alarmService.ssid)) {
								alarmService.ssid = ssid;
								alarmService.networkInfo = info;
								UdtTools.monitorHeartbeat();
								Log.i(AlarmService.logTag, "connected wifi " + alarmService.ssid); 
							}
						} else { 
							Log.e(AlarmService.logTag, "wifiinfo is null");
						} 
					} else {
						// A null stored networkInfo counts as a change. Setting ssid to "null"
						// makes the next Wi-Fi connection compare against that value instead of
						// the old SSID.
						if (alarmService.networkInfo == null || info.getType() != alarmService.networkInfo.getType()) {
							alarmService.ssid = "null";
							alarmService.networkInfo = info;
							UdtTools.monitorHeartbeat();
							Log.i(AlarmService.logTag, "connected to " + alarmService.networkInfo.getTypeName());
						}
					}
				}
			} finally {
				wl.release(); // 手动释放锁
			}
			return;
		}
		
		if (action.equals("com.buscall.show_alarm")) {  
			if (alarmService.destroyed) {
				return;
			}
			ServerMessager.scheduleAlarmWakeup(context);

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
			wl.acquire();  // 保证手机可以唤醒

			try {
				// Only mode 1 shows the alarm view; any other mode only logs the URL.
				int mode = Alarm.getAlarmMode(context);
				Log.d(AlarmService.logTag, "url "+intent.getExtras().getString("url") + " alarm mode " + mode);
				if (mode == 1) {
					alarmService.showAlarmView(intent.getExtras());
				} 
			} finally {
				wl.release(); // 手动释放锁
			}
			return;
		}
		
	}

}
