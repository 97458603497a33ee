/*
 * Shows one screen of the wireless setup. It keeps the screen on and passes the incoming extras to
 * the click listeners of its two controls, which take the user onward. Home in the action bar
 * returns to DeviceManager.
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
import android.widget.TextView;

import com.garvazo.ipcam.utils.AppSession;

public class NewStep3Activity extends AppCompatActivity {

	private TextView noHeardView;
	private Button heardButton;
	Bundle extras;
	private Window window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step3);

		// State -1 sends the user to WebCam; finish() does not stop the rest of onCreate from
		// running.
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

		// Kept in a package-visible field, where the listeners given this activity can reach it.
		extras = getIntent().getExtras();
		noHeardView = (TextView) this.findViewById(R.id.new_step3_noheard_btn);
		heardButton = (Button) this.findViewById(R.id.new_step3_heard_btn);

		// Each listener gets this activity so it can read extras and start the next screen.
		noHeardView.setOnClickListener(new Step3HalfClickListener(this));
		heardButton.setOnClickListener(new Step3NextClickListener(this));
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
