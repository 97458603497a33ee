/*
 * Lets the user choose between message-only alarms and message-plus-phone alarms. onCreate reads
 * the session state from AppSession, sets up the action bar with an up button, gives both radio
 * buttons a 60×60 trailing icon and checks the one that matches Alarm.getAlarmMode. Changes go
 * through SelectModeChangeListener. The home button finishes the screen.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvazo.ipcam.utils.AppSession;

public class MsgAlrmSelectModeActivity extends AppCompatActivity {
	private RadioGroup modeGroup;
	private RadioButton onlyMessageButton;
	private RadioButton phoneMessageButton;
	
	private void setIconDrawable(RadioButton button){
		Drawable icon = getResources().getDrawable(R.drawable.n_msgalarm_selectmode);
		// setCompoundDrawables draws a drawable only if its bounds are set, so the icon is fixed
		// at 60×60 pixels here.
		icon.setBounds(0,0,60,60);
		button.setCompoundDrawables(null, null, icon, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_alrm_select_mode);
		int appState = AppSession.getInstance().getState();
    	switch(appState){
    	// Session state -1 starts WebCam and finishes this activity.
    	case -1:
    		Intent webCamIntent = new Intent(this, WebCam.class); 
        	startActivity(webCamIntent); 	
        	finish();
    	case 0:
    		break;
    	}
    	ActionBar actionBar = getSupportActionBar();
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	actionBar.setTitle("选择模式");    
	    // Asks for dark status-bar icons on a light status bar; this flag works from API level 23.
	    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		modeGroup = (RadioGroup) findViewById(R.id.rg_alarm_mode);
		onlyMessageButton = (RadioButton)findViewById(R.id.radio_message_only);
		setIconDrawable(onlyMessageButton);
		phoneMessageButton = (RadioButton)findViewById(R.id.radio_message_phone);
		setIconDrawable(phoneMessageButton);
		
		int alarmMode = Alarm.getAlarmMode(this); 
		// Same mapping as the alarm settings screen: 1 checks phone-plus-message, anything else
		// checks message-only.
		if(alarmMode == 1)
		{
			onlyMessageButton.setChecked(false);
			phoneMessageButton.setChecked(true);
		}else
		{
			onlyMessageButton.setChecked(true);
			phoneMessageButton.setChecked(false);
		}
		
		modeGroup.setOnCheckedChangeListener(new SelectModeChangeListener(this));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {

        // The action bar's up arrow closes this screen; other items go to the default handling.
        case android.R.id.home:
            finish();
            ret = true;
            break;

        default:
            ret = super.onOptionsItemSelected(item);

		}
		return ret;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
