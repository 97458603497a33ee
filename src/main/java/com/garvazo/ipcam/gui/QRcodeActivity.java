/*
 * Builds a QR code from text and shows the SSID of the current Wi-Fi network, with that SSID
 * lookup gated on GPS being on. onCreate wires the views and reads the SSID. It then either
 * requests fine-location permission (request code 100) or sends the user to the system location
 * settings (request code 1315). Both result callbacks read the SSID again on success. The generate
 * button's listener receives this activity, and showQrCode renders a bitmap into the image view.
 */
package com.garvazo.ipcam.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvazo.ipcam.utils.ToastUtils;

public class QRcodeActivity extends AppCompatActivity {
    private String logTag = "QRcodeActivity";

    TextView wifiNameView, titleView;
    EditText pswEdit;
    ImageView qrImageView;
    private Button makeCodeButton;

    /**
     * SSID without its surrounding quotes, set by showWifiName.
     */
    private String ssid;
    private WifiManager wifiManager;

    //定位权限
    private LocationManager locationManager;
    /**
     * Last GPS-provider state, read in onCreate or after returning from the location settings
     * screen.
     */
    private boolean gpsEnabled;

    /**
     * Android reports the SSID wrapped in double quotes, so the first and last characters are cut:
     * "\"HomeNet\"" becomes "HomeNet". With no connection info, the fallback "<unknown ssid>" is
     * trimmed the same way to "unknown ssid". substring throws if the string has fewer than two
     * characters.
     */
    private void showWifiName() {
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "<unknown ssid>";
        this.ssid = ssid.substring(1, ssid.length() - 1);
        wifiNameView.setText(this.ssid);
    }

    /**
     * The context must be an Activity, since it is cast to one to reach its window.
     * BRIGHTNESS_OVERRIDE_FULL raises only this window's brightness, not the system setting.
     */
    public static void setMaxScreenBrightness(Context context) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(lp);
    }

    // Encodes the text as a 500x500 QR code and shows it
    void showQrCode(String content) {
        // The size, charset and the "H" and "1" arguments pass to QrCodeUtil unchanged. The
        // returned bitmap replaces whatever the image view showed.
        Bitmap bitmap = QrCodeUtil.createQrCodeBitmap(content, 500, 500, "UTF-8", "H", "1");
        qrImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1315 matches the startActivityForResult call in onCreate. resultCode is ignored; instead
        // the GPS provider is queried again to learn whether the user turned it on.
        switch (requestCode) {
            case 1315:
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                //确定是否开启定位
                if (gpsEnabled) {
                    showWifiName();
                    ToastUtils.show(this, "open---");
                } else
                    ToastUtils.show(this, "close--");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        Log.e(logTag, "applyPermission: 执行中。。。");

        //初始化组件对象
        wifiNameView = (TextView) findViewById(R.id.qr_wifiname_tv);
        titleView = (TextView) findViewById(R.id.qr_title);
        pswEdit = (EditText) findViewById(R.id.qr_psw_et);
        qrImageView = (ImageView) findViewById(R.id.qr_code_iv);
        makeCodeButton = (Button) findViewById(R.id.qr_makeCode_btn);
        makeCodeButton.setOnClickListener(new QrGenerateClickListener(this));

        //过ApplicationContext活SystemService获得相应的Service
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The SSID is read once here, before any location check. The permission and settings
        // callbacks read it again once location is available.
        showWifiName();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS off, the permission check is skipped and the user is sent to the location
        // settings screen. Its return is handled under request code 1315 in onActivityResult.
        if (gpsEnabled) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(this, "没有权限");
                // Request code 100 routes the user's answer to onRequestPermissionsResult below.
                ScanCodeActivity.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 100);
            } else {
                ToastUtils.show(this, "有权限");
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1315);
        }
    }

    //用户点击允许或拒绝之后会执行的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        switch (requestCode) {
            case 100:
                //由于可能返回多个权限，所以需要遍历
                for (int i = 0; i < permission.length; i++) {
                    if (grantResult[i] == PackageManager.PERMISSION_GRANTED && grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e(logTag, "onRequestPermissionsResult: onReq申请中。。。");
                        ToastUtils.show(QRcodeActivity.this, "定位权限已打开");
                        showWifiName();
                    } else {
                        Log.e(logTag, "onRequestPermissionsResult: onReq申请中。。。");
                        ToastUtils.show(QRcodeActivity.this, "权限被禁用");
                    }
                }
                break;
            default:
                break;
        }

    }
}
