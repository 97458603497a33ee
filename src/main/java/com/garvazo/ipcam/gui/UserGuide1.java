/*
 * First screen of a setup guide. It reads the "guide" flag from the preferences file named after
 * WebCam and shows it inverted on a don't-show-again box, which is then hidden. It also wires the
 * skip and next controls to their listeners. When request code 5 returns RESULT_OK, the success is
 * passed back and this screen closes too.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class UserGuide1 extends Activity {
	private TextView skipView;
	private Button nextButton;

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
		setContentView(R.layout.activity_user_guide1);
		SharedPreferences sharedPref = getSharedPreferences(WebCam.class.getName(), Context.MODE_PRIVATE);
		nextButton = (Button) findViewById(R.id.guide1_btn_next);

		CheckBox dontShowAgainBox = (CheckBox) findViewById(R.id.n_chk_dont_show_again);
		// The listener is attached before setChecked below, so a stored flag of false checks the
		// box and fires this listener once.
		dontShowAgainBox.setOnCheckedChangeListener(new UserGuide1CheckListener(this, sharedPref));
		boolean guide = sharedPref.getBoolean("guide", true);

		dontShowAgainBox.setChecked(!guide);
		skipView = (TextView) findViewById(R.id.user_guide_tv_skip);

		skipView.setOnClickListener(new UserGuide1CloseListener(this));
		dontShowAgainBox.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(new UserGuide1NextListener(this));

	}
}
