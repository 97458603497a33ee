/*
 * Shows the app's About screen. It first checks the shared session state and, when that state is
 * -1, starts WebCam and finishes itself. It then sets up an action bar with an Up arrow and fills
 * a label with the installed package's version name. Pressing Up starts DeviceManager rather than
 * just finishing.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garvazo.ipcam.utils.AppSession;

public class AboutIpedActivity extends AppCompatActivity {
    private TextView versionText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_iped);

        // finish() only schedules the close, so the action bar and version setup below still run
        // on the redirect path.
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
        mActionBar.setTitle("关于");
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        versionText = (TextView) findViewById(R.id.about_app_version);

        // The version comes from the package manager's entry for this app's own package; if that
        // lookup fails, the label keeps its layout text.
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText("当前版本 "+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up opens DeviceManager as a new activity instead of returning to whatever launched
            // this one, and the item still counts as handled.
            case android.R.id.home:
                Intent intent = new Intent(this,DeviceManager.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
