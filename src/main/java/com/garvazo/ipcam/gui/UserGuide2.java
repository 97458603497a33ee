/*
 * Second guide screen, holding an id input plus next and discard buttons wired to their listeners.
 * When request code 5 returns RESULT_OK, the screen passes the result up and finishes, so a
 * success further on unwinds through each screen that handles it this way.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class UserGuide2 extends Activity {
	private Button nextButton;
	EditText idInput;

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
		setContentView(R.layout.activity_user_guide2);
		nextButton = (Button) findViewById(R.id.btn_next);
		idInput = (EditText) findViewById(R.id.edt_id);

		nextButton.setOnClickListener(new UserGuide2NextListener(this));
		
		((Button) findViewById(R.id.btn_discard))
				.setOnClickListener(new UserGuide2CloseListener(this));
	}
}
