/*
 * Pushes the phone's current Wi-Fi network and password to a camera through ElianNative smart
 * connection. onCreate reads the device id from the intent. On a fresh start it also starts a
 * verification thread, warns when the phone is on a 5 GHz band, shows a wiring reminder and
 * creates the ElianNative instance. onResume finds the connected SSID, works out its security type
 * from the matching saved configuration and builds the quoted custom data string.
 * startSmartConnection then sends that data through two parallel AsyncTasks, and onDestroy stops
 * the smart connection.
 */
package com.garvazo.ipcam.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.elian.ElianNative;

// 无线配置界面
public class SmartConnectActivity extends AppCompatActivity {
    /**
     * Created only when onCreate runs without saved state, so it stays null after recreation;
     * onDestroy checks for null before stopping it.
     */
    ElianNative smartConnection;
    /**
     * Set when the activity object is constructed; getElapsedTime measures from this instant.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Monitor for the synchronized reads of startTime and cameraState below.
     */
    Object lock = new Object();

    private TextView devIdView;
    EditText wifiNameInput;
    EditText wifiPassInput;
    String wifiPassword;

    String deviceId;
    String ssid;
    String securityType;
    /**
     * isCameraReady treats only ConnectState.CONNECTED and ConnectState.CONFIGURED as finished.
     */
    int cameraState;
    String statusText;
    /**
     * Built in onResume as a quoted "deviceId:securityType" string; startSmartConnection needs it
     * set first.
     */
    String customData;
    boolean started;
    boolean connected;
    String monitorResult;

    /**
     * Milliseconds since startTime, read while holding lock.
     */
    final long getElapsedTime() {
        synchronized (lock) {
            return System.currentTimeMillis() - startTime;
        }
    }

    // 摄像机处于这两种状态之一时视为配置已结束
    final boolean isCameraReady() {
        synchronized (lock) {
            // Any other cameraState value yields false.
            return cameraState == ConnectState.CONNECTED || cameraState == ConnectState.CONFIGURED;
        }
    }

    // 手机连接的无线信号较弱时的提示
    static void showWeakSignalDialog(SmartConnectActivity activity, Context context) {
        Builder builder = new Builder(context);
        builder.setPositiveButton("更换WiFi", new OpenWifiSettingsListener(activity));
        builder.setNegativeButton("继续设置", new ContinueSetupListener(activity));
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle("提示");
        // Not cancelable, so the dialog closes only through one of its two buttons; each helper
        // below follows the same pattern.
        builder.setCancelable(false);
        builder.setMessage("您的手机连接的无线网络信号比较弱，是否还要继续配置无线网络？");
        builder.create().show();
    }

    static void showFailedDialog(SmartConnectActivity activity, Context context, String message) {
        Builder builder = new Builder(context);
        builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(activity));
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle(R.string.failed);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.create().show();
    }

    static void showConnectedDialog(SmartConnectActivity activity, Context context) {
        Builder builder = new Builder(context);
        builder.setPositiveButton("观看监控", new FinishWithEventListener(activity));
        builder.setNegativeButton("完成退出", new FinishPostEventListener(activity));
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setMessage("摄像机已连接成功");
        builder.create().show();
    }

    static void showConnectFailedDialog(SmartConnectActivity activity, Context context) {
        Builder builder = new Builder(context);
        builder.setPositiveButton(android.R.string.ok, new PostEventFinishListener(activity));
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setMessage("连接摄像机失败！请确认您的无线访问密码是否正确？然后重新尝试扫码配置");
        builder.create().show();
    }

    // 读取当前无线信号强度，未连接时返回0
    static int getWifiStrength(SmartConnectActivity activity) {
        // Uses the application context's WifiManager; a null WifiInfo yields 0 instead of an RSSI
        // in dBm.
        WifiInfo info = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        int rssi;
        if (info != null) {
            rssi = info.getRssi();
        } else {
            rssi = 0;
        }
        Log.d("SmartConnectActivity", "getWiFiStrength: " + rssi);
        return rssi;
    }

    static void showAlreadyOnlineDialog(SmartConnectActivity activity, Context context) {
        Builder builder = new Builder(context);
        builder.setPositiveButton("观看监控", new DismissExitEventListener(activity));
        builder.setNegativeButton("继续配置", new RetryDialogListener(activity));
        builder.setTitle("注意");
        builder.setCancelable(false);
        builder.setMessage("\t\t您的摄像机已经连上网络，是否还要继续配置无线网络？\n\n \t\t如果您是第一次通过网线连接来配置无线，那么请选择继续配置！");
        builder.create().show();
    }

    static void showPasswordConfirmDialog(SmartConnectActivity activity, Context context) {
        Builder builder = new Builder(context);
        builder.setPositiveButton("取消设置", new CloseDialogListener(activity));
        builder.setNegativeButton("继续设置", new ConfirmDialogListener(activity));
        builder.setIcon(android.R.drawable.stat_sys_warning);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setMessage("请确保无线密码正确，否则摄像机将无法正常工作。");
        builder.create().show();
    }

    // 发送配置参数并启动智能配网
    static void startSmartConnection(SmartConnectActivity activity) {
        // The length field subtracts 2 for the surrounding quotes added in onResume: for
        // customData "\"abc:psk\"" (9 chars), cust_data_len is 7, the length of abc:psk.
        String config = String.format("ssid=%s,pwd=%s,user=,cust_data_len=%d,cust_data=%s", activity.ssid,
                activity.wifiPassword, Integer.valueOf(activity.customData.length() - 2), activity.customData);
        // THREAD_POOL_EXECUTOR lets the send task and the connect task run at the same time; plain
        // execute would queue them one after the other on the serial executor.
        new ElianSendTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{config});
        new SmartConnectTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{activity.ssid, activity.wifiPassword, activity.customData});
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_smart_connect);
        // Lets the screen appear over the lock screen and keeps it on while configuring.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("网线配置");

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        devIdView = (TextView)findViewById(R.id.tv_dev_id);
        wifiNameInput = (EditText)findViewById(R.id.et_wifi_name);
        wifiPassInput = (EditText)findViewById(R.id.et_wifi_pass);
        // The SSID field is read-only; onResume fills it from the connected network.
        wifiNameInput.setEnabled(false);

        findViewById(R.id.btn_wifi_set).setOnClickListener(new SmartConnectClickListener(this));

        setTitle("无线网络配置");
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("id");
        }

        // Runs only on a fresh start, not when recreated from saved state, so the dialogs are not
        // shown twice and smartConnection is created only here.
        if (bundle == null) {
            started = false;
            new Thread(new WifiVerifyRunnable(this)).start();
            boolean is5g = false;
            final ConnectivityManager connMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                // From Lollipop the band comes from getFrequency in MHz: 5180 falls inside 4900 to
                // 5900 and counts as 5 GHz, 2437 does not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if(info != null) {
                        int frequency = info.getFrequency();
                        if(frequency > 4900 && frequency < 5900) {
                            is5g = true;
                        }
                    }
                    else {
                        is5g =false;
                    }
                } else {
                    if (info != null) {
                        // On older releases the band is guessed from SSID suffixes such as "_5G"
                        // or "-5g"; other names count as 2.4 GHz.
                        if (info.getSSID().contains("_5G") || info.getSSID().contains("-5G") || info.getSSID().contains("_5g") || info.getSSID().contains("-5g"))
                            is5g = true;
                        else
                            is5g = false;
                    } else
                        is5g = false;
                }
            } else {
                is5g = false;
            }
            if(is5g) {
                Builder builder = new Builder(this);
                builder.setPositiveButton(android.R.string.ok, new IgnoreDialogListener(this));
                builder.setIcon(android.R.drawable.stat_sys_warning);
                builder.setTitle(R.string.failed);
                builder.setCancelable(false);
                builder.setMessage("您的手机当前连接的是路由器的5G无线频点，会造成摄像头配置失败。请将手机无线切换到路由器2.4G无线频点后，再重新尝试！\n继续进行配置，可能会造成无线配置失败！如果配置失败，请于工作时间咨询在线客服");
                builder.create().show();
            }
            // The reminder dialog is shown on every fresh start, after the 5G warning when that
            // applies.
            Builder builder = new Builder(this);
            builder.setPositiveButton("继续",new HideDialogListener(this));
            builder.setIcon(android.R.drawable.stat_sys_warning);
            builder.setTitle("提醒");
            builder.setCancelable(false);
            builder.setMessage("1.请先用网线，连接摄像机到路由器LAN口，等扫码配置成功后，再将网线拆除，正常使用无线功能！\n\n"+
                               "2.摄像机上电后，请先等待2分钟，确保稳定后再扫码配置！");
            builder.create().show();

            devIdView.setText(deviceId);
            smartConnection = new ElianNative();
        }
    }

    @Override
    protected void onDestroy() {
        if (smartConnection != null) {
            smartConnection.StopSmartConnection();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            // 点击返回监听
            Intent intent = new Intent(this, DeviceManager.class);
            // Opens DeviceManager instead of finishing, and returns true so the item is treated as
            // handled.
            startActivity(intent);
            result = true;
            break;

        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("SmartConnectActivity","onResume: start");
        super.onResume();

        String connectedSsid = null;
        // Reset on every resume so a value from a previous network does not carry over.
        securityType = "none";
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(this.getApplicationContext(), "请打开GPS定位权限，否则可能无法读取WIFI信号", Toast.LENGTH_LONG).show();
        }
        ScanCodeActivity.checkPermission(SmartConnectActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION, 12);
        ConnectivityManager connMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //定义网络连接信息
        NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifiNetwork.isConnected()){
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            Log.d("SmartConnectActivity","onResume: wifi info"+info.toString());
            if (info != null) {
                if (!TextUtils.isEmpty(info.getSSID())) {
                    // connectedSsid is assigned only inside this loop, so an empty list of saved
                    // networks leaves it null and triggers the "Wi-Fi off" dialog below.
                    for (WifiConfiguration configuration : wifiManager.getConfiguredNetworks()) {
                        // Android reports SSIDs wrapped in double quotes, so the quotes are
                        // removed from both sides before comparing.
                        String configuredSsid = configuration.SSID.replace("\"", "");
                        connectedSsid =info.getSSID().replace("\"", "");
                        // Matching needs both the name and the network id, so another saved entry
                        // with the same SSID is ignored.
                        if ( connectedSsid.equals(configuredSsid) && info.getNetworkId() == configuration.networkId) {
                            // Checked in this order: WPA_PSK gives "psk", WPA_EAP or IEEE8021X
                            // gives "eap", a non-null first WEP key gives "wep", and otherwise
                            // "none".
                            if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                                securityType = "psk";
                            } else  if ((configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) || (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X))) {
                                securityType = "eap";
                            }
                            else if (configuration.wepKeys[0] != null){
                                securityType = "wep";
                            } else {
                                securityType = "none";
                            }
                        }
                    }
                }
            }
        }

        // Null means Wi-Fi is not connected, the SSID is empty, or no saved configuration was
        // searched.
        if (connectedSsid == null) {
            new AlertDialog.Builder(this).setTitle(
                    android.R.string.dialog_alert_title)
                    .setMessage("您的手机没有打开无线网络，无法对摄像机进行无线配置。是否现在打开手机的无线网络？")
                    .setPositiveButton("是", new WifiSettingsCancelListener(this))
                    .setNeutralButton("否", new CancelFinishListener(this))
                    .show();
        } else {
            Log.d("SmartConnectActivity","onResume: end");
            customData = deviceId;
            customData += ":";
            customData +=securityType;
            // With deviceId "abc" and securityType "psk", customData becomes "\"abc:psk\"",
            // including the quote characters.
            customData = "\"" + customData + "\"";
            wifiNameInput.setText(connectedSsid);
            Log.d("SmartConnectActivity","onResume: mCustom "+customData);
        }
    }

}
