/*
 * Third guide screen. It takes a password for the device id passed in as "id" and, through its
 * listeners and handler, verifies and logs into the device and then fetches its config.
 * verifyDevice and fetchConfig report only by sending messages to the handler: what 0 carries an
 * arg1 result code, then what 4 signals a failed config fetch and what 5 a successful one. With
 * the config stored, startWifiConfig hands config, id and password to WifiConfig and waits on
 * request 5.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.garvazo.ipcam.utils.AuthUtils;

public class UserGuide3 extends Activity {
	Handler handler = new UserGuide3Handler(this);
	String deviceId = "73333333";
	String configData;
	EditText passwordInput;
	EditText passwordAgainInput;
	String password;
	private ProgressDialog progressDialog;

	/**
	 * Result codes in arg1: 1 when the socket check does not answer with OK, 2 when login returns
	 * -1, 3 for a negative password state or a login result of -2, and 0 for success. A password
	 * state of 0 first sets guide.password on the device before logging in.
	 */
	static void verifyDevice(UserGuide3 guide) {
		Message message = guide.handler.obtainMessage(0);
		String result = UdtTools.monitorSocket(guide.deviceId);
		if (!result.startsWith("OK")) {
			Log.i("UserGuide3", result);
			message.arg1 = 1;
			guide.handler.sendMessage(message);
		} else {
			int state = AuthUtils.queryPasswordState(guide.deviceId);
			if (state == 0) {
				AuthUtils.setPassword(guide.deviceId, guide.password);
			} else if (state < 0) {
				message.arg1 = 3;
				guide.handler.sendMessage(message);
				return;
			}
			int loginResult = AuthUtils.login(guide.deviceId, guide.password);
			if (loginResult == -1) {
				message.arg1 = 2;
				guide.handler.sendMessage(message);
			} else if (loginResult == -2) {
				message.arg1 = 3;
				guide.handler.sendMessage(message);
			} else {
				message.arg1 = 0;
				guide.handler.sendMessage(message);
			}
		}
	}

	static void fetchConfig(UserGuide3 guide) {
		String config = AuthUtils.getConfig(guide.deviceId, guide.password);
		// a failed request is tried once more
		if (config == null) {
			config = AuthUtils.getConfig(guide.deviceId, guide.password);
		}
		if (config == null) {
			guide.handler.sendMessage(guide.handler.obtainMessage(4));
		} else {
			// configData is set before message 5 goes out, so whatever handles that message
			// already sees it.
			guide.configData = config;
			guide.handler.sendMessage(guide.handler.obtainMessage(5));
		}
	}

	protected final void startWifiConfig() {
		Intent intent = new Intent(this, WifiConfig.class);
		intent.putExtra("config", configData);
		intent.putExtra("id", deviceId);
		intent.putExtra("ps", password);
		startActivityForResult(intent, 5);
	}

	final void showProgress(String message) {
		// Any dialog still showing is dismissed first, so repeated calls leave a single dialog on
		// screen.
		hideProgress();
		progressDialog = ProgressDialog.show(this, message, "", true);
	}

	final void hideProgress() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide3);

		Button nextButton = (Button) findViewById(R.id.btn_next);
		passwordInput = (EditText) findViewById(R.id.edt_ps);
		passwordAgainInput = (EditText) findViewById(R.id.edt_ps_again);
		Intent intent = getIntent();
		// Without an intent the initial deviceId stays; an intent lacking the "id" extra sets it
		// to null.
		if (intent != null)
			deviceId = intent.getStringExtra("id");

		nextButton.setOnClickListener(new UserGuide3NextListener(this));
		
		((Button) findViewById(R.id.btn_prev))
				.setOnClickListener(new UserGuide3CloseListener(this));
	}
}
