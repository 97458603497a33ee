package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.utils.AppSession;

// Wizard step 8: looks for the camera on the network for up to three minutes
public class NewStep8Activity extends AppCompatActivity {

	String deviceId;
	String monitorResult;
	volatile boolean stopped;
	volatile boolean connected;
	ProgressBar progressView;
	TextView statusText;
	Bundle extras;
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step8);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		extras = getIntent().getExtras();
		deviceId = extras.getString("DeviceID");
		progressView = (ProgressBar) findViewById(R.id.new_step8_pb);
		statusText = (TextView) findViewById(R.id.new_step8_status_tv);
		startTime = System.currentTimeMillis();
		new Step8DiscoverTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new Step8ProgressTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	long getElapsedMillis() {
		return System.currentTimeMillis() - startTime;
	}

	// The camera answered: the last step
	void onConnectSuccess() {
		Intent intent = new Intent(this, NewStep10Activity.class);
		intent.putExtras(extras);
		startActivity(intent);
	}

	// Time is up: the search ends, and its task opens step 9
	void startLastStepConnect() {
		stopped = true;
	}
}
