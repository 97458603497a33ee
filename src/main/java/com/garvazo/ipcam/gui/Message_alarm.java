/*
 * Alarm settings screen. onCreate fills in the saved sound path and alarm mode from Alarm and the
 * phone number from FileUtil, then wires each button to a listener object built with this
 * activity. onActivityResult takes the file picked for request code 10, shows its URI and stores
 * it with Alarm.setAlarmSoundPath. onDefaultSoundFile removes the stored path from the preferences
 * named after WebCam and empties the shown path.
 */
package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvazo.ipcam.utils.FileUtil;

public class Message_alarm extends AppCompatActivity {
    private SharedPreferences mySharedPreferences; 
    private RadioGroup modeRadioGroup;
    private TextView soundPathTextView;
    private TextView defaultPathButton;
    private TextView chooseFileButton;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with RESULT_OK is handled; any other result, including a cancelled
		// pick, leaves the path unchanged.
		if (requestCode == 10 && resultCode == RESULT_OK){
			// The path is stored as the URI string the picker returned, not as a file system path.
			String path = data.getDataString();
			Log.d("Message_alarm", "select path " + path);
			soundPathTextView.setText(path);
			Alarm.setAlarmSoundPath(this, path);
		}
	}


	private TextView wifiConfigButton;
	public static boolean statsEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_alarm);
		TextView editTextPhoneNumber = (TextView)findViewById(R.id.edt_phone_number);
		// Private preferences file named after the WebCam class; onDefaultSoundFile removes its
		// "alarm_sound_path" key.
		mySharedPreferences = getSharedPreferences(WebCam.class.getName(),
				MODE_PRIVATE);
				
		RadioButton messageRadioButton = (RadioButton)findViewById(R.id.radio_message_only);
		RadioButton phoneRadioButton = (RadioButton)findViewById(R.id.radio_message_phone);
		
		soundPathTextView  = (TextView)findViewById(R.id.edt_alarm_sound_path);
		soundPathTextView.setText(Alarm.getAlarmSoundPath(this));
		int alarmMode = Alarm.getAlarmMode(this); 
		// Mode 1 checks the phone button; any other value, including an unset default, checks
		// message-only.
		if(alarmMode == 1)
		{
			messageRadioButton.setChecked(false);
			phoneRadioButton.setChecked(true);
		}else
		{
			messageRadioButton.setChecked(true);
			phoneRadioButton.setChecked(false);
		}
		
		modeRadioGroup = (RadioGroup) findViewById(R.id.rg_alarm_mode);
		modeRadioGroup.setOnCheckedChangeListener(new AlarmModeChangeListener(this));
		String phoneNumberString  = FileUtil.readAlarmSetting(this);
		UdtTools.getMonitorConfig();
		// A null number from FileUtil leaves the field as the layout defines it.
		if (phoneNumberString != null) {
			try {
				editTextPhoneNumber.setText(phoneNumberString);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("error").setMessage(e.toString())
						.setNegativeButton("OK", new ErrorDialogListener(this)).show();
			}
		}
		
		wifiConfigButton = (TextView) findViewById(R.id.btn_wifi_config);
		wifiConfigButton.setOnClickListener(new WifiConfigClickListener(this));
		
		findViewById(R.id.btn_show_rate_monitor).setOnClickListener(new RateMonitorClickListener(this));
		
		bindNumberButton = (Button)findViewById(R.id.btn_bind_number);  
		bindNumberButton.setOnClickListener(new BindNumberClickListener(this));  
		
		defaultPathButton = (TextView) findViewById(R.id.btn_default_path);
		defaultPathButton.setOnClickListener(new DefaultPathClickListener(this));
		
		chooseFileButton = (TextView) findViewById(R.id.btn_chose_file);
		chooseFileButton.setOnClickListener(new ChooseFileClickListener(this));
	}
	private Button bindNumberButton;





	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_alarm, menu);
		return true;
	}

	public void onDefaultSoundFile(View view){
		// commit writes synchronously, so the key is gone before the path text is cleared.
		mySharedPreferences.edit().remove("alarm_sound_path").commit();
		soundPathTextView.setText("");
	}


}
