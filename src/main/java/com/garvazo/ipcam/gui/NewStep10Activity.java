package com.garvazo.ipcam.gui;


import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.utils.AppSession;

// Wizard end: the camera is on the network
public class NewStep10Activity extends AppCompatActivity {

	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step10);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		deviceId = getIntent().getStringExtra("DeviceID");
		findViewById(R.id.new_step10_watch_btn).setOnClickListener(new Step10WatchListener(this));
		findViewById(R.id.new_step10_finish_btn).setOnClickListener(new Step10FinishListener(this));
	}
}
