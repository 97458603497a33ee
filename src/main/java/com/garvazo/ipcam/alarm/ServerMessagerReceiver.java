/*
 * Routes broadcasts to a ServerMessager, using its stopped, alarmList, ssid and networkInfo
 * fields. This mirrors AlarmServiceReceiver, with a few differences: the wakeup action schedules
 * with the static ServerMessager.context, the connectivity branch holds no wake lock and does not
 * null-check the stored networkInfo, and "com.buscall.show_alarm" always calls
 * ServerMessager.showAlarmView without checking an alarm mode.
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

import com.garvazo.ipcam.gui.UdtTools;

final class ServerMessagerReceiver extends BroadcastReceiver {
	final ServerMessager messager;

	ServerMessagerReceiver(ServerMessager owner) {
		messager = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if (action.equals("com.buscall.alarm")) {
			// The log runs before the stopped check, so every wakeup is logged, including ones
			// that are then ignored.
			Log.d(ServerMessager.logTag, "alarmManager awake notifitation " + ServerMessager.msgCounter + "\n");
			if (messager.stopped) {
				return;
			}
			ServerMessager.scheduleAlarmWakeup(ServerMessager.context);
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
			try {
				wl.acquire();  // 保证手机可以唤醒
				// The partial wake lock keeps the CPU running for the heartbeat, and finally
				// releases it even if the heartbeat throws.
				UdtTools.monitorHeartbeat();
			} finally {
				wl.release(); // 手动释放锁
			}
			return;
		}
		
		if (action.equals("iped.idList")) {
			Log.d(ServerMessager.logTag, "update id list");
			// The native id list is only updated when the "key" extra differs from the cached
			// alarmList; two nulls count as equal.
			if (!TextUtils.equals(messager.alarmList, extras.getString("key"))) {
				messager.alarmList = extras.getString("key");
				UdtTools.monitorSetIdList(extras.getString("key"));
			}
			return;
		} 
		
		if (action.equals("iped.phoneNumber")) {
			Log.d(ServerMessager.logTag, "update phoneNumber");
			String phoneNumber = extras.getString("key");
			UdtTools.setPhoneNumber(phoneNumber);
			return;
		}
		 
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo info = messager.connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						String ssid = wifiInfo.getSSID();
						// The heartbeat runs only when the SSID changes. For example, A then A
						// sends nothing on the second broadcast, while A then B sends one
						// heartbeat.
						if (!ssid.equals(messager.ssid)) {
							messager.ssid = ssid;
							messager.networkInfo = info;
							UdtTools.monitorHeartbeat();
							Log.i(ServerMessager.logTag, "connected wifi " + messager.ssid); 
						}
					} else { 
						Log.e(ServerMessager.logTag, "wifiinfo is null");
					} 
				} else {
					// Non-Wi-Fi networks are compared by type. Setting ssid to "null" means a
					// later Wi-Fi connection is compared against that value.
					if (info.getType() != messager.networkInfo.getType()) {
						messager.ssid = "null";
						messager.networkInfo = info;
						UdtTools.monitorHeartbeat();
						Log.i(ServerMessager.logTag, "connected to " + messager.networkInfo.getTypeName());
					}
				}
			}
			return;
		}
		
		if (action.equals("com.buscall.show_alarm")) {
			if (messager.stopped) {
				return;
			}
			ServerMessager.scheduleAlarmWakeup(context);

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
			wl.acquire();  // 保证手机可以唤醒
			try {
				Log.d(ServerMessager.logTag, "url "+intent.getExtras().getString("url"));
				// The wakeup is rescheduled before this call, and the view is shown while the wake
				// lock is held.
				ServerMessager.showAlarmView(intent.getExtras());
			} finally {
				wl.release(); // 手动释放锁
			}
			return;
		}
		
	}

}
