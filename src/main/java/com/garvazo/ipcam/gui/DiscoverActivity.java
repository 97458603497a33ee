/*
 * Shows the devices found by a scan and leads the user from picking one to password entry and then
 * Wi-Fi setup. onCreate attaches the list adapter, registers a receiver for Wi-Fi scan results and
 * connectivity changes, stops any earlier LAN search, empties the list, starts a scan on a new
 * thread and shows a progress dialog. Clicking a row stores its id in camId and posts a message to
 * the handler, which is chosen by the device's source. The runnables, the handler and the receiver
 * all hold this activity, and share camId, password and config with it.
 */
package com.garvazo.ipcam.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garvazo.ipcam.engine.WifiConnectListener;

import java.util.LinkedList;
import java.util.List;

public class DiscoverActivity extends ListActivity implements WifiConnectListener{
	public static final String TAG = null;
	/**
	 * addDevice guards this list with its own monitor, onCreate clears it, and onListItemClick
	 * reads it by the clicked row position.
	 */
	List<DiscoveredDevice> deviceList = new LinkedList<DiscoveredDevice>();
	/**
	 * Wall-clock time taken in onCreate, just before the scan thread starts.
	 */
	long startTime;
	protected boolean waitingForHotPoint;
	List scanResults;

	/**
	 * Kept as a field so stopSearching can remove it from the handler's queue by identity.
	 */
	Runnable fetchCamIdRunnable = new FetchCamIdRunnable(this);
	
	
	@SuppressLint("HandlerLeak") Handler handler = new DiscoverHandler(this);

	// Adds the device unless one with the same id is already listed
	void addDevice(DiscoveredDevice device){
		// The duplicate check and the add happen under one lock, so two callers adding the same id
		// cannot both pass the scan and add it twice.
		synchronized (deviceList) {
			for (DiscoveredDevice existing : deviceList) {
				if (existing.deviceId.equals(device.deviceId))
					return;
			}
			deviceList.add(device);
		}
	}
	
	/**
	 * Substring match anywhere in n: with deviceId "1234", both "ipcam-1234" and "Net-ipcam-12345"
	 * give true.
	 */
	public static boolean matchesDeviceName(String n,String deviceId){
		String match = "ipcam-" + deviceId;
		if(n.contains(match))
			return true;
		return false;
	}
	
	/**
	 * With dlgAdd true the dialog shows two password fields, for creating a password; with false
	 * it shows one, for entering an existing password.
	 */
	final void showPasswordDialog(final boolean dlgAdd){
		LayoutInflater factory = this.getLayoutInflater();
		final String title = dlgAdd?"创建密码":"输入访问密码";
		final View v = factory.inflate(R.layout.input_password, null);
		AlertDialog dlg = new AlertDialog.Builder(this).setView(v).setTitle(title).setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
		EditText edtPswd1 = (EditText)v.findViewById(R.id.edt_pswd1);
		EditText edtPswd2 = (EditText)v.findViewById(R.id.edt_pswd2);
		if(!dlgAdd)
			edtPswd2.setVisibility(View.INVISIBLE);
		dlg.show();
		
		// The button is only available after show(); replacing its click listener means the dialog
		// no longer closes on OK by itself, so PasswordDialogListener gets dlg to dismiss it.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PasswordDialogListener(this, dlgAdd, edtPswd1, edtPswd2, dlg));
		
	}
	
	/**
	 * camId is set on a list click; password and config are filled by the password and config
	 * steps and forwarded by openWifiConfig.
	 */
	String camId;
	String password;
	Runnable monitorSocketRunnable = new MonitorSocketRunnable(this);
	
	Runnable checkPasswordRunnable = new CheckPasswordRunnable(this);
	

	String config;
	
	
	protected final void openWifiConfig(){
		Intent i = new Intent(this, WifiConfig.class);
		i.putExtra("config", config);
		i.putExtra("id", camId);
		i.putExtra("ps", password);
		// This screen finishes right after handing the id, password and config extras to
		// WifiConfig.
		startActivityForResult(i, 5);
		finish();
	}
	
	
	private BroadcastReceiver wifiReceiver;
	
	
	ListView listView;
	
	WifiManager wifiManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_discover);
		listView = (ListView) findViewById(android.R.id.list);
		DeviceListAdapter adapter = new DeviceListAdapter(this,this);
		listView.setAdapter(adapter);
		wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiReceiver = new WifiStateReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy; both use the same wifiReceiver instance.
		registerReceiver(wifiReceiver, filter);
		
		// Stops any search still running and drops a pending id fetch before the list is cleared
		// and a new scan starts.
		stopSearching();
		waitingForHotPoint = false;
		deviceList.clear();
    	startTime = System.currentTimeMillis();
		// The scan runs off the UI thread, and the progress dialog covers the wait.
		new Thread(new StartScanRunnable(this)).start();
    	showProgress("正在发现。。。");    

	}
	
	
	private ProgressDialog progressDialog;
	final void stopSearching(){
		UdtTools.stopSearch();
		handler.removeCallbacks(fetchCamIdRunnable);
	}
	
	// the search window is over: the LAN search stops, the list keeps what it found
	final void refreshList(){
		stopSearching();
	}
	
	final void hideProgress(){
				// progressDialog is null until the first showProgress, so both checks are needed.
				if((progressDialog!=null)&&progressDialog.isShowing())
					progressDialog.dismiss();
	}
	
	final void showProgress(String message){
		// Dismisses the previous dialog first, so at most one progress dialog is on screen; true
		// makes it indeterminate.
		hideProgress();
		progressDialog = ProgressDialog.show(this, null, message, true);
	}
	
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestory");
		stopSearching();
		unregisterReceiver(wifiReceiver);
		super.onDestroy();
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.i(TAG, "clicked " + position);
		int type = deviceList.get(position).source;
		camId = deviceList.get(position).deviceId;
		Log.i(TAG, "id "+camId + " type "+ type + " " + "position " + position);
		// Source 0 sends message 10; any other source sends message 15.
		if (type == 0)
			handler.sendEmptyMessage(10);
		else
			handler.sendEmptyMessage(15);
		
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public final void onConnectResult(boolean connected) {
		if(connected){
			Log.d(TAG, "连接  "+ camId + " hot point");
			// After a successful connect, message 17 is scheduled 60000 ms (one minute) later;
			// after a failure, message 9 is sent at once with arg1 and arg2 set to -1, and a toast
			// is shown.
			handler.sendEmptyMessageDelayed(17, 60000);
		}else{
			handler.sendMessage(handler.obtainMessage(9,-1,-1));
			Toast.makeText(DiscoverActivity.this, "连接 " + camId +" 失败", Toast.LENGTH_SHORT).show();
		}			
	}


	
	Runnable verifyPasswordRunnable = new VerifyPasswordRunnable(this);

	Runnable readConfigRunnable = new ReadConfigRunnable(this);

	Runnable createPasswordRunnable = new CreatePasswordRunnable(this);
		
}
