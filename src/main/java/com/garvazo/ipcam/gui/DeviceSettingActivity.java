package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;

// A camera's settings (row action 7306): its name, password, recording resolution, frame rate and sensitivity
public class DeviceSettingActivity extends AppCompatActivity
{
	Device deviceConfig;
	Device displayedDevice;
	Button btnSave;
	TextView tvName;
	TextView tvRecordFPS;
	TextView tvRecordReso;
	TextView tvSensitivity;
	SeekBar sbSensitivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_setting);
		deviceConfig = CameraEngine.getInstance().getDevice();
		displayedDevice = new Device();
		btnSave = (Button) findViewById(R.id.btn_setting_save);
		tvName = (TextView) findViewById(R.id.tv_setting_name);
		tvRecordFPS = (TextView) findViewById(R.id.tv_setting_fps);
		tvRecordReso = (TextView) findViewById(R.id.tv_setting_reso);
		tvSensitivity = (TextView) findViewById(R.id.tv_setting_sensitivity);
		sbSensitivity = (SeekBar) findViewById(R.id.sb_setting_sensitivity);
		findViewById(R.id.btn_setting_back).setOnClickListener(new SettingsCloseClickListener(this));
		btnSave.setOnClickListener(new SettingsSaveClickListener(this));
		findViewById(R.id.layout_setting_name).setOnClickListener(new RenameClickListener(this));
		findViewById(R.id.layout_setting_password).setOnClickListener(new ChangePasswordClickListener(this));
		findViewById(R.id.layout_setting_reso).setOnClickListener(new ResolutionPickerClickListener(this));
		findViewById(R.id.layout_setting_fps).setOnClickListener(new FrameRatePickerClickListener(this));
		sbSensitivity.setOnSeekBarChangeListener(new SensitivityChangeListener(this));
		tvName.setText(deviceConfig.deviceName);
		btnSave.setEnabled(false);
		new LoadSettingsTask(this).execute();
	}

	// Shows the settings the camera sent (LoadSettingsTask); nothing to save yet
	void updateViews()
	{
		tvName.setText(displayedDevice.deviceName);
		tvRecordReso.setText(displayedDevice.recordResolution.getLabel());
		tvRecordFPS.setText(displayedDevice.norSpeed + " fps");
		sbSensitivity.setProgress(displayedDevice.sensitivity);
		tvSensitivity.setText(String.valueOf(displayedDevice.sensitivity));
		btnSave.setEnabled(false);
	}
}
