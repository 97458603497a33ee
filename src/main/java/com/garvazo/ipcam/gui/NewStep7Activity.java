package com.garvazo.ipcam.gui;

import android.widget.ImageView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.utils.AppSession;

// Wizard step 7: the Wi-Fi (name/password, as the camera reads it) as a QR code for the camera's lens
public class NewStep7Activity extends AppCompatActivity {

	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step7);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		extras = getIntent().getExtras();
		((ImageView) findViewById(R.id.new_step7_qr_iv)).setImageBitmap(QrCodeUtil.createQrCodeBitmap(
				extras.getString("WifiName") + "/" + extras.getString("Password"), 500, 500, "UTF-8", "H", "1"));
		findViewById(R.id.new_step7_next_btn).setOnClickListener(new Step7NextClickListener(this));
		findViewById(R.id.new_step7_half_btn).setOnClickListener(new Step7HalfClickListener(this));
	}
}
