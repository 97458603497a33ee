/*
 * Collects the Wi-Fi network the phone is on and the password the user types, checks whether the
 * camera can be set up with them, and forwards them to the next screen. onCreate wires the views,
 * reads the SSID through loadWifiInfo and sends the user to location settings if GPS is off.
 * onResume works out the encryption type from the saved network configurations. The next-step
 * methods copy the password, pass it through checkWifiSettings and add WifiName, Password and
 * WifiMac to the incoming extras. Returns from the settings screens arrive in onActivityResult
 * under request codes 101 and 1315, which reload the SSID and repeat the 5 GHz check.
 */
package com.garvazo.ipcam.gui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.StringUtils;
import com.garvazo.ipcam.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NewStep2Activity extends AppCompatActivity {

	private WifiManager wifiManager;
	/**
	 * SSID with its surrounding quotes cut off by loadWifiInfo; it holds "unknown ssid" when the
	 * system reports no name, which checkWifiSettings tests for.
	 */
	String wifiName;
	private String wifiNameHex;
	String wifiMac;
	/**
	 * Set by onResume to "none", "psk", "eap" or "wep"; checkWifiSettings rejects "eap".
	 */
	private String encryption;
	private LocationManager locationManager;
	private boolean gpsEnabled;
    /**
     * Extras of the launching intent; the next-step methods add the Wi-Fi fields to this same
     * bundle and forward it.
     */
    Bundle extras;
	EditText passwordEdit;
	private Button confirmButton;
	private TextView wifiNameView;
	ImageView passwordIcon;
	private TextView switchView;
	/**
	 * Copied from passwordEdit just before checkWifiSettings, which reads this field.
	 */
	String password;
	boolean initialized = true;

	/**
	 * Fills wifiName, wifiMac and wifiNameHex from the current connection and shows the name;
	 * called from onCreate and after returning from either settings screen.
	 */
	void loadWifiInfo() {
		wifiManager.getWifiState();
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		wifiName = connectionInfo != null ? connectionInfo.getSSID() : "<unknown ssid>";
		// Drops the first and last character, which are the quotes the system puts around the
		// SSID; the fallback "<unknown ssid>" likewise becomes "unknown ssid".
		wifiName = wifiName.substring(1, wifiName.length() - 1);
		// Stays null when there is no connection info.
		wifiMac = connectionInfo != null ? connectionInfo.getBSSID() : null;

		// SSID bytes written as \x-escaped hex
		InputStream in = new ByteArrayInputStream(wifiName.getBytes());
		int ch;
		String hex = "";
		try {
			while ((ch = in.read()) != -1) {
				// Each byte is read as 0 to 255 and written in lowercase hex, so "AB" becomes
				// "\x41\x42".
				hex += "\\x" + Long.toHexString(ch);
			}
		} catch (IOException e) {
		}
		wifiNameHex = hex;

		wifiNameView.setText(wifiName);
	}

	/**
	 * Non-cancelable warning about the 5 GHz band, so it can only be closed with its OK button,
	 * which Step2DismissListener handles.
	 */
	private void showFiveGWarning(Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setPositiveButton(android.R.string.ok, new Step2DismissListener(this));
		alertDialog.setIcon(android.R.drawable.stat_sys_warning);
		alertDialog.setTitle(R.string.failed);
		alertDialog.setCancelable(false);
		alertDialog.setMessage("您的手机当前连接的是路由器的5G无线频点，会造成摄像头配置失败。请将手机无线切换到路由器2.4G无线频点后，再重新尝试！\n继续进行配置，可能会造成无线配置失败！如果配置失败，请于工作时间咨询在线客服");
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}

	/**
	 * Non-cancelable failure dialog with the given message and Step2OkDialogListener on OK;
	 * checkWifiSettings uses it for every rejection.
	 */
	private void showErrorDialog(Context context, String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setPositiveButton(android.R.string.ok, new Step2OkDialogListener(this));
		alertDialog.setIcon(android.R.drawable.stat_sys_warning);
		alertDialog.setTitle(R.string.failed);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}

	/**
	 * Request code 101 routes the return to the first case of onActivityResult.
	 */
	void openWifiSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_WIFI_SETTINGS);
		startActivityForResult(intent, 101);
	}

	/**
	 * Non-cancelable prompt whose two buttons are handled by Step2ConfirmTaskListener and
	 * Step2CloseDialogListener.
	 */
	void showPasswordConfirmDialog(Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setPositiveButton("很确信", new Step2ConfirmTaskListener(this));
		alertDialog.setNegativeButton("再看看", new Step2CloseDialogListener(this));
		alertDialog.setIcon(android.R.drawable.stat_sys_warning);
		alertDialog.setTitle("提示");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("请确保无线密码正确，否则摄像机将无法正常工作。");
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}

	/**
	 * From Lollipop on, the frequency in MHz is tested against the open range 4900 to 5900, so
	 * 5180 gives true and 2412 gives false. Older systems lack getFrequency, so the SSID is
	 * searched for "_5G" or "-5G" in either case. The result is false when Wi-Fi is not connected
	 * or no info is available.
	 */
	private boolean is5GConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetInfo.isConnected()) {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (wifiInfo != null) {
					int frequency = wifiInfo.getFrequency();
					return (frequency > 4900) && (frequency < 5900);
				}
			} else {
				if (wifiInfo != null) {
					String ssid = wifiInfo.getSSID();
					if (ssid.contains("_5G") || ssid.contains("-5G") || ssid.contains("_5g") || ssid.contains("-5g")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// False when the settings can't work (an error dialog says why); a weak signal only asks
	final boolean checkWifiSettings() {
		// Checks run in this order and the first failure wins: a non-ASCII password, a system
		// below Android 5.0, EAP encryption, then an unreadable SSID.
		if (!StringUtils.isAscii(password)) {
			showErrorDialog(this, "无线网络密码中不能包含中文字符，请更换无线名称再重新配置");
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			showErrorDialog(this, "您手机的安卓系统太老，不支持无线直连配置。请更换手机，或升级到安卓5.0以上，再重新配置");
		} else if (encryption.equals("eap")) {
			showErrorDialog(this, "摄像机无线网络不知道eap加密模式，请更换加密方式或者只用其他路由器配置");
		} else if (wifiName.contains("unknown ssid")) {
			showErrorDialog(this, "无法获取无线名。请先删除APP，然后重新安装APP，并确保开通了APP的定位权限");
		} else {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// With no connection info rssi is 0, which skips the weak-signal prompt.
			int rssi = wifiInfo != null ? wifiInfo.getRssi() : 0;
			// The cutoff is -70 dBm, so -75 shows the prompt and -60 does not. The dialog does not
			// block, and true is returned at once, so the caller moves on while the prompt is
			// still showing.
			if (rssi < -70) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setPositiveButton("更换WiFi", new Step2RetryDialogListener(this));
				alertDialog.setNegativeButton("忽略", new Step2DismissDialogListener(this));
				alertDialog.setIcon(android.R.drawable.stat_sys_warning);
				alertDialog.setTitle("提示");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("您的手机连接的无线网络信号比较弱，是否还要继续配置无线网络？");
				AlertDialog dialog = alertDialog.create();
				dialog.show();
			}
			return true;
		}
		return false;
	}

	/**
	 * Leads to AlreadyExistActivity after the same password check and checkWifiSettings as
	 * startNextStep. An empty field only shows a toast.
	 */
	void startAlreadyExist() {
		if (passwordEdit.length() <= 0) {
			ToastUtils.showToast(this, "密码不能为空！");
		} else {
			password = passwordEdit.getText().toString();
			if (!checkWifiSettings())
				return;
			Intent intent = new Intent(this, AlreadyExistActivity.class);
			// The incoming extras are changed in place and then forwarded.
			extras.putString("WifiName", wifiName);
			extras.putString("Password", password);
			extras.putString("WifiMac", wifiMac);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	/**
	 * Leads to NewStep3Activity only when the password is non-empty and checkWifiSettings passes.
	 * On failure the error dialog is already showing, so the method just returns.
	 */
	void startNextStep() {
		if (passwordEdit.length() <= 0) {
			ToastUtils.showToast(this, "密码不能为空！");
		} else {
			password = passwordEdit.getText().toString();
			if (!checkWifiSettings())
				return;
			Intent intent = new Intent(this, NewStep3Activity.class);
			extras.putString("WifiName", wifiName);
			extras.putString("Password", password);
			extras.putString("WifiMac", wifiMac);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the return from openWifiSettings and 1315 the return from the location settings
		// screen opened in onCreate; other codes are ignored.
		switch (requestCode) {
		case 101:
			// The SSID is reloaded only when Wi-Fi is on, since the user may have switched
			// networks in settings.
			if (wifiManager.isWifiEnabled()) {
				loadWifiInfo();
				if (is5GConnected()) {
					showFiveGWarning(this);
				}
			}
			break;
		case 1315:
			// The GPS state is read again because the user may have left it off.
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (gpsEnabled) {
				loadWifiInfo();
				if (is5GConnected()) {
					showFiveGWarning(this);
				}
				ToastUtils.showToast(this, "open---");
			} else {
				ToastUtils.showToast(this, "close--");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step2);

		// State -1 sends the user to WebCam. finish() does not leave onCreate, so the setup below
		// still runs.
		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		supportActionBar.setTitle("无线配置");

		View v = this.getWindow().getDecorView();
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		extras = getIntent().getExtras();
		confirmButton = (Button) this.findViewById(R.id.new_step2_confirm_btn);
		wifiNameView = (TextView) this.findViewById(R.id.new_step2_wifiname_tv);
		Drawable img = getResources().getDrawable(R.drawable.n_wifib);
		// Sets the icon to 65 by 65 pixels; setCompoundDrawables draws with the bounds the
		// drawable already has, so they must be set first.
		img.setBounds(0, 0, 65, 65);
		wifiNameView.setCompoundDrawables(img, null, null, null);
		passwordEdit = (EditText) findViewById(R.id.new_step2_psw_et);
		switchView = (TextView) this.findViewById(R.id.new_step2_switch_tv);
		switchView.setOnClickListener(new Step2RetryClickListener(this));
		confirmButton.setOnClickListener(new Step2ConnectClickListener(this));
		passwordIcon = (ImageView) this.findViewById(R.id.new_step2_psw_iv);
		passwordIcon.setOnClickListener(new Step2PasswordVisibilityListener(this));

		// Must be set before loadWifiInfo and onResume, which both use it.
		wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		loadWifiInfo();

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// With GPS off the user is sent to the location settings screen, and the result comes back
		// as request 1315.
		if (!gpsEnabled) {
			Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 1315);
		}

		if (is5GConnected()) {
			showFiveGWarning(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home opens DeviceManager instead of going back a step.
			startActivity(new Intent(this, DeviceManager.class));
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:
			// Shows one toast for each permission in the request.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					ToastUtils.showToast(this, "定位权限已打开");
				} else {
					ToastUtils.showToast(this, "权限被禁用");
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume so a value from an earlier network does not carry over; it stays
		// "none" if no saved configuration matches.
		encryption = "none";
		// Asks for fine location through ScanCodeActivity's helper with request code 12.
		ScanCodeActivity.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 12);
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// This local shadows the field and only decides whether the Wi-Fi-off dialog below is
		// shown.
		String wifiName = null;
		if (wifiNetworkInfo.isConnected()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
				wifiName = null;
			} else {
				List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
				for (WifiConfiguration config : configuredNetworks) {
					String configuredSsid = config.SSID.replace("\"", "");
					wifiName = wifiInfo.getSSID().replace("\"", "");
					// A configuration matches on both its unquoted SSID and the current network
					// id; if several match, the last one sets encryption.
					if (wifiName.equals(configuredSsid) && wifiInfo.getNetworkId() == config.networkId) {
						if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
							encryption = "psk";
						} else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
								|| config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
							encryption = "eap";
						} else {
							// With neither PSK nor EAP, a first WEP key that is set means WEP, and
							// otherwise the network is open.
							encryption = config.wepKeys[0] != null ? "wep" : "none";
						}
					}
				}

			}
		}
		// Null when Wi-Fi is not connected or has no SSID, and also when the configured list is
		// empty, since it is only assigned inside the loop.
		if (wifiName == null) {
			new android.app.AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
					.setMessage("您的手机没有打开无线网络，无法对摄像机进行无线配置。是否现在打开手机的无线网络？")
					.setPositiveButton("是", new Step2WifiSettingsListener(this)).setNeutralButton("否", new Step2CancelDialogListener(this)).show();
		}
	}

}
