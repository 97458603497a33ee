/*
 * Shows a single-button screen of the wireless setup. It keeps the display on and stores the
 * launching intent's extras for the button's listener. Home in the action bar opens DeviceManager.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.garvazo.ipcam.utils.AppSession;

public class NewStep4Activity extends AppCompatActivity {

	Bundle extras;
	private Button seeButton;
	private ImageView imageView;
    private Window window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step4);

		// State -1 sends the user to WebCam; finish() does not leave onCreate, so the setup below
		// still runs.
		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		window = this.getWindow();
		// Keeps the display awake while this screen is showing.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		supportActionBar.setTitle("无线配置");

		View v = this.getWindow().getDecorView();
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// Package-visible so Step4NextClickListener, which receives this activity, can read it.
		extras = getIntent().getExtras();
		imageView = (ImageView) this.findViewById(R.id.new_step4_iv); 
		seeButton = (Button) this.findViewById(R.id.new_step4_see_btn);
		// The listener gets this activity as its only argument.
		seeButton.setOnClickListener(new Step4NextClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = false;
	    switch (item.getItemId()) {
	        case android.R.id.home: 
	        	startActivity(new Intent(this, DeviceManager.class));
	            result = true;
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}}
