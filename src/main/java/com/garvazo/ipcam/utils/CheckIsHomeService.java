/*
 * Started service that launches one HomeCheckThread on its first start command and offers isHome,
 * which tells whether the foreground task belongs to a home-screen app. Binding hands out a
 * LocalBinder built on this service, and onDestroy sets the stopped flag.
 */
package com.garvazo.ipcam.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.garvazo.ipcam.gui.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class CheckIsHomeService extends Service {
	
	DeviceManager deviceManager;
	/**
	 * Set true in onDestroy and never reset afterwards.
	 */
	boolean stopped = false;
	private HomeCheckThread watcher;

	// True when the top running task belongs to a launcher (home screen) package
	static boolean isHome(CheckIsHomeService service) {
		// getRunningTasks(1) yields at most the top task; an empty list makes isHome return false
		// instead of failing on get(0).
		List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) service.getSystemService("activity"))
				.getRunningTasks(1);
		List<String> homePackages = new ArrayList<>();
		PackageManager packageManager = service.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		// Gathers every package answering a MAIN/HOME intent, so any installed launcher counts,
		// not only the default one.
		for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			homePackages.add(info.activityInfo.packageName);
		}
		return !runningTasks.isEmpty() && homePackages.contains(runningTasks.get(0).topActivity.getPackageName());
	}
	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopped = true;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated startService calls reach this guard, which keeps them from starting extra
		// threads; the watcher reference is never cleared.
		if (watcher == null) {
			watcher = new HomeCheckThread(this);
			watcher.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
