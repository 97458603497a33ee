/*
 * Shows the manual device-entry screen. When the session state is -1, it hands off to WebCam and
 * closes. Otherwise it sets up the action bar, the status bar and two buttons whose click
 * listeners receive this activity. The Up button opens DeviceManager.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvazo.ipcam.utils.AppSession;

public class NewScanManualAddDeviceActivity extends AppCompatActivity {

    private Button sureAddButton, cancelButton;

    EditText deviceIdEdit;
    String deviceId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_manual_add_device);

        // State -1 skips all view setup, so the button and edit-text fields stay null for that
        // instance. finish() removes it from the back stack once WebCam is started.
        switch (AppSession.getInstance().getState()) {

            case -1:
                startActivity(new Intent(this, WebCam.class));
                finish();
                break;
            default:

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // setSystemUiVisibility replaces the whole flag set rather than adding to it; here
                // it leaves only the light-status-bar flag, which asks for dark status-bar icons.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                sureAddButton = (Button) findViewById(R.id.manual_add_sure_add_new_device);
                cancelButton = (Button) findViewById(R.id.manual_add_cancl_add_new_device);
                deviceIdEdit = (EditText)findViewById(R.id.manual_add_id_et);

                sureAddButton.setOnClickListener(new ScanManualConfirmListener(this));
                cancelButton.setOnClickListener(new ScanManualCancelListener(this));
                break;

        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts DeviceManager as a new activity and returns true without calling
                // finish(), so this screen stays beneath it.
                startActivity(new Intent(this, DeviceManager.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
