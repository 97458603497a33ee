package com.garvazo.ipcam.gui;


import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.utils.AppSession;

// Wizard help page: the camera did not beep
public class NewStep8HalfActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step8_half);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		findViewById(R.id.new_step8half_close_btn).setOnClickListener(new Step8HalfCloseListener(this));
	}
}
