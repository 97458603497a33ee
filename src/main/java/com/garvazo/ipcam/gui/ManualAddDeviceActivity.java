/*
 * Lets the user type a camera id and a name. onCreate binds the id and name fields and hands the
 * confirm and cancel buttons to listener objects built with this activity, which can reach the
 * package-visible fields.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

public class ManualAddDeviceActivity extends AppCompatActivity {
	private Button addButton;
	private Button cancelButton;
	EditText idEditText;
	EditText nameEditText;
	String deviceId;
	String deviceName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual_add_device);		
		addButton = (Button) findViewById(R.id.manual_add_sure_add_new_device); 

		
		cancelButton = (Button) findViewById(R.id.manual_add_cancl_add_new_device);
		
		idEditText = (EditText) findViewById(R.id.manual_add_id_et);
		nameEditText = (EditText) findViewById(R.id.manual_add_name_et);
		
		addButton.setOnClickListener(new ConfirmAddListener(this));
		cancelButton.setOnClickListener(new CancelAddListener(this));
	}


}
