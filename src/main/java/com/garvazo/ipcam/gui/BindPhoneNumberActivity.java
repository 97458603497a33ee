/*
 * Phone-number binding screen. It applies the same session check as the About screen, redirecting
 * to WebCam and finishing when the state is -1. It then sets up a titled action bar with dark
 * status bar icons and passes the bind button to BindPhoneConfirmListener, which receives this
 * activity.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvazo.ipcam.utils.AppSession;

public class BindPhoneNumberActivity extends AppCompatActivity {
    private Button bindButton;
    /**
     * phoneInput and phoneNumber are package-visible, and nothing in this class reads the input or
     * sets phoneNumber.
     */
    EditText phoneInput;
    String phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);

        // finish() does not end onCreate, so the views below are still set up on the redirect
        // path.
        AppSession app = AppSession.getInstance();
        switch (app.getState()) {
            case -1:
                startActivity(new Intent(this, WebCam.class));
                finish();
                break;
            default:
                break;
        }

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("绑定手机");
        final View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar draw dark icons for a light
        // background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        phoneInput = (EditText)findViewById(R.id.edt_phone_number);

        bindButton = (Button)findViewById(R.id.btn_bind_number);


        bindButton.setOnClickListener(new BindPhoneConfirmListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Unlike the About, alarm and already-online screens, Up here simply finishes and
            // returns to the previous activity.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
