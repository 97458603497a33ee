/*
 * Screen for a device that is already online. It reads DeviceID from the launching intent's extras
 * and offers two buttons, wired to DeviceManagerClickListener and AlreadyExistNextListener, which
 * both receive this activity.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

public class AlreadyExistActivity extends AppCompatActivity {

    private Button seeButton;
    private TextView continueButton;
    String deviceId;
    Bundle extras;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_exist);


        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("设备在线");


        Intent intent = getIntent();
        // Extras must be present. Both the whole bundle and deviceId are kept in package-visible
        // fields.
        extras= intent.getExtras();

        deviceId = extras.getString("DeviceID");


        seeButton = (Button) findViewById(R.id.already_see_btn);

        continueButton = (TextView) findViewById(R.id.already_continue_btn);

        seeButton.setOnClickListener(new DeviceManagerClickListener(this));

        continueButton.setOnClickListener(new AlreadyExistNextListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up starts DeviceManager instead of finishing; other items go to the default
            // handling.
            case android.R.id.home:
                Intent intent = new Intent(this, DeviceManager.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
