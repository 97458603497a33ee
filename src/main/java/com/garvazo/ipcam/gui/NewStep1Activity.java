package com.garvazo.ipcam.gui;


import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.utils.AppSession;

// Wizard step 1: the scanned camera (ID starting with 6) is powered and waiting
public class NewStep1Activity extends AppCompatActivity {

	Bundle extras;
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step1);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		extras = getIntent().getExtras();
		deviceId = extras.getString("DeviceID");
		findViewById(R.id.new_step1_next_btn).setOnClickListener(new Step1NextClickListener(this));
		findViewById(R.id.new_step1_smart_btn).setOnClickListener(new Step1SmartConnectClickListener(this));
	}
}
