/*
 * Shows a guide screen whose two panels and end text each get a click listener. Its checkbox shows
 * the opposite of the stored "guide" preference, in the preference file named after WebCam's class
 * name.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.view.CornersLinearLayout;

public class UserGuide extends Activity {

	private CornersLinearLayout guideCrv1;
	private CornersLinearLayout guideCrv2;
	private CheckBox dontShowAgainBox;
	private TextView endTextView;

	public static void setGuideDismissed(SharedPreferences preferences, boolean dismissed) {
		// commit writes to storage synchronously before returning.
		preferences.edit().putBoolean("guide", dismissed).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		guideCrv2 = (CornersLinearLayout) findViewById(R.id.user_guide_crv2);
		guideCrv2.setOnClickListener(new UserGuideNextListener(this));
		guideCrv1 = (CornersLinearLayout) findViewById(R.id.user_guide_crv1);
		guideCrv1.setOnClickListener(new UserGuideDiscoverListener(this));
		endTextView = (TextView) findViewById(R.id.user_guide_rvend_tv);
		endTextView.setOnClickListener(new UserGuideCloseListener(this));
		SharedPreferences preferences = getSharedPreferences(WebCam.class.getName(), MODE_PRIVATE);
		dontShowAgainBox = (CheckBox) findViewById(R.id.n_chk_dont_show_again);
		dontShowAgainBox.setOnCheckedChangeListener(new UserGuideCheckListener(this, preferences));
		// The listener is attached first, so when the stored value is false, setChecked(true)
		// calls it during onCreate.
		dontShowAgainBox.setChecked(!preferences.getBoolean("guide", true));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the guide when the session state is -1.
		if (AppSession.getInstance().getState() == -1) {
			finish();
		}
	}
}
