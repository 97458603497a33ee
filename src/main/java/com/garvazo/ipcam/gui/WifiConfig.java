/*
 * Screen that sends home Wi-Fi settings to a device. It scans for networks, lists them, and when
 * one is picked it asks for the router password in a dialog. The device's current config comes
 * from the "config" extra, minus its first four characters, and is parsed into configMap.
 * applyConfig overwrites the Wi-Fi keys, serialises the map back and sends it with setConfig.
 * saveDeviceAndFinish then records the device, posts an update event and leaves the camera's own
 * network if the phone is still on it.
 */
package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CamManager;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AuthUtils;
import com.garvazo.ipcam.utils.ParamUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import events.UpdateEvent;

public class WifiConfig extends ListActivity {
	Handler handler = new WifiConfigHandler(this);
	List scanResults;
	String deviceId;
	private String selectedSsid;
	private BroadcastReceiver scanReceiver;
	private String configString = null;

	/**
	 * RESULT_OK is set before finishing, which lets UserGuide3, waiting on request 5, close as
	 * well.
	 */
	static void saveDeviceAndFinish(WifiConfig config) {
		config.setResult(RESULT_OK);
		CamManager manager = CameraEngine.getInstance();
		Device device = new Device();
		device.deviceId = config.deviceId;
		device.password = config.password;
		manager.addDevice(device);
		// The device list is saved before the update event below is posted.
		manager.saveDevices();
		EventBus.getDefault().post(new UpdateEvent("update"));
		WifiInfo connectionInfo = config.wifiManager.getConnectionInfo();
		// still on the camera's own network: forget it and restart Wi-Fi
		if (DiscoverActivity.matchesDeviceName(connectionInfo.getSSID(), config.deviceId)) {
			config.wifiManager.removeNetwork(connectionInfo.getNetworkId());
			config.wifiManager.setWifiEnabled(false);
			config.wifiManager.setWifiEnabled(true);
		}
		config.finish();
	}

	/**
	 * Builds and shows an alert whose only button, OK, is handled by
	 * WifiConfigRestartNoticeListener.
	 */
	static void showRestartNotice(WifiConfig config) {
		new AlertDialog.Builder(config).setTitle("\u63d0\u793a").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("\u65ad\u5f00\u6444\u50cf\u673a\u7f51\u7ebf\uff0c\u91cd\u65b0\u542f\u52a8\u6444\u50cf\u673a\u540e\uff0c\u7b49\u5f85\u4e09\u5206\u949f\uff0c\u5373\u53ef\u91cd\u65b0\u8fde\u63a5\u6444\u50cf\u673a. \u5982\u679c\u8def\u7531\u5668\u5bc6\u7801\u914d\u7f6e\u9519\u8bef\uff0c\u65e0\u6cd5\u8fde\u63a5\u6444\u50cf\u673a\uff0c \u8bf7\u91cd\u65b0\u6253\u5f00\u6dfb\u52a0\u5411\u5bfc\u8fdb\u884c\u914d\u7f6e\u3002")
				.setPositiveButton(android.R.string.ok, new WifiConfigRestartNoticeListener(config)).create().show();
	}

	/**
	 * Uses the SSID from the last list click and the stored router password, and returns the
	 * status of setConfig unchanged.
	 */
	final int applyConfig() {
		this.configMap.put("w_ssid", this.selectedSsid);
		this.configMap.put("w_key", this.wifiPassword);
		this.configMap.put("net_mode", "wlan_only");
		this.configMap.put("upnpc_dhcp", "1");

		String params = ParamUtil.toParamString(this.configMap);

		return AuthUtils.setConfig(this.deviceId, params);
	}

	/**
	 * A LinkedHashMap keeps the key order parsed from the device. Any key that was not already
	 * present is appended at the end, so a config lacking net_mode gets it written last.
	 */
	Map configMap = new LinkedHashMap();

	String password;
	WifiManager wifiManager;
	ListView listView;
	String wifiPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_config);

		// The receiver is registered here, before startScan at the end of onCreate, so the scan's
		// results arrive after it is listening.
		this.wifiManager = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
		this.scanReceiver = new WifiScanReceiver(this);
		registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));

		this.listView = (ListView) findViewById(android.R.id.list);

		this.listView.setAdapter(new WifiListAdapter(this, this));

		Intent intent = getIntent();
		if (intent != null) {
			this.configString = intent.getStringExtra("config");
			this.deviceId = intent.getStringExtra("id");
			this.password = intent.getStringExtra("ps");
		}
		// Only a string of at least five characters is parsed, and its first four are skipped, so
		// a nine-character string yields a five-character parameter list.
		if ((this.configString != null) && (this.configString.length() >= 5)) {
			String configParams = this.configString.substring(4);
			ParamUtil.parseParams(configParams, this.configMap);
		}

		((Button) findViewById(R.id.btn_prev)).setOnClickListener(new WifiConfigScanListener(this));

		((Button) findViewById(R.id.btn_next)).setOnClickListener(new WifiConfigNextListener(this));

		this.wifiManager.startScan();
	}

	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(this.scanReceiver);
		super.onDestroy();
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		// scanResults must hold the same list the adapter shows, so that the clicked position maps
		// to the right ScanResult.
		this.selectedSsid = ((ScanResult) this.scanResults.get(position)).SSID;
		LayoutInflater factory = getLayoutInflater();

		View wifiListItemDialogView = factory.inflate(R.layout.input_wifi_password, null);
		AlertDialog wifiPasswordDlg = new AlertDialog.Builder(this).setView(wifiListItemDialogView)
				.setTitle("请输入无线路由器的密码").setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null)
				.create();

		TextView selectedSsidTV = (TextView) wifiListItemDialogView.findViewById(R.id.txt_ssid);
		EditText wifiPasswordEditText = (EditText) wifiListItemDialogView.findViewById(R.id.edt_password);
		selectedSsidTV.setText("您选择的路由器 : " + this.selectedSsid);
		wifiPasswordDlg.show();
		// The button is fetched after show() because getButton returns null before the dialog is
		// shown. Replacing the null listener given to the builder keeps the dialog open until the
		// new listener decides to close it.
		Button positiveButton = wifiPasswordDlg.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new WifiPasswordDialogListener(this, wifiPasswordEditText, wifiPasswordDlg));
		super.onListItemClick(l, v, position, id);
	}
}
