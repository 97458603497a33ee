/*
 * Offers three ways to add a device, each a rounded layout with its own click listener that
 * receives this activity. It also relays a result: when a child started with request code 21713
 * returns RESULT_OK, its DeviceID and DeviceName extras are passed on to this activity's caller
 * and this screen closes.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvazo.ipcam.view.CornersLinearLayout;

public class AddDeviceActivity extends AppCompatActivity {
    private CornersLinearLayout scanLayout;
    private CornersLinearLayout manualLayout;
    private CornersLinearLayout codeLayout;


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21713) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // The child's extras bundle is reused and both keys are put back onto that same
                // bundle, so every other extra the child returned is forwarded along with them.
                Bundle bundle = data.getExtras();
                bundle.putString("DeviceID", bundle.getString("DeviceID"));
                bundle.putString("DeviceName", bundle.getString("DeviceName"));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);

        // All three layouts must exist in activity_add_device, since each is used without a null
        // check when its listener is set.
        codeLayout = (CornersLinearLayout)findViewById(R.id.add_device_codecrv);

        scanLayout = (CornersLinearLayout)findViewById(R.id.add_device_scancrv);

        manualLayout = (CornersLinearLayout)findViewById(R.id.add_device_manualcrv);

        codeLayout.setOnClickListener(new QrCodeLauncher(this));

        scanLayout.setOnClickListener(new ScanCodeClickListener(this));

        manualLayout.setOnClickListener(new AddDeviceManualClickListener(this));
    }

}
