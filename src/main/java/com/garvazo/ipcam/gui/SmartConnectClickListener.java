/*
 * Validates the Wi-Fi name and password typed on the smart-connect screen and, if they pass,
 * starts the connection wait. Checks run in a fixed order and the first failure wins: an empty
 * name or empty password shows a toast, while a non-ASCII password, Android older than 5.0, an
 * "eap" security type or a name containing "unknown ssid" shows a failure dialog. A weak signal
 * shows a warning dialog instead of starting the task.
 */
package com.garvazo.ipcam.gui;

import android.os.Build;
import android.view.View;
import android.widget.Toast;
import com.garvazo.ipcam.utils.StringUtils;

final class SmartConnectClickListener implements View.OnClickListener {
    final SmartConnectActivity activity;

    SmartConnectClickListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(View view) {
        String wifiName = this.activity.wifiNameInput.getText().toString();
        String wifiPassword = this.activity.wifiPassInput.getText().toString();
        if (wifiName.isEmpty()) {
            Toast.makeText(this.activity, "wifi name can't be empty!", Toast.LENGTH_SHORT).show();
        } else if (wifiPassword.isEmpty()) {
            Toast.makeText(this.activity, "wifi password can't be empty!", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isAscii(wifiPassword)) {
            SmartConnectActivity.showFailedDialog(this.activity, this.activity, "无线网络密码中不能包含中文字符，请更换无线名称再重新配置");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SmartConnectActivity.showFailedDialog(this.activity, this.activity, "您手机的安卓系统太老，不支持无线直连配置。请更换手机，或升级到安卓5.0以上，再重新配置");
        } else if (this.activity.securityType.equals("eap")) {
            SmartConnectActivity.showFailedDialog(this.activity, this.activity, "摄像机无线网络不知道eap加密模式，请更换加密方式或者只用其他路由器配置");
        } else if (wifiName.contains("unknown ssid")) {
            SmartConnectActivity.showFailedDialog(this.activity, this.activity, "无法获取无线名。请先删除APP，然后重新安装APP，并确保开通了APP的定位权限");
        } else {
            // For the name home, the stored ssid is "home" with the quote marks included in the
            // string. The password is wrapped the same way.
            this.activity.ssid = "\"" + wifiName + "\"";
            this.activity.wifiPassword = "\"" + wifiPassword + "\"";
            int signalLevel = SmartConnectActivity.getWifiStrength(this.activity);
            // Warn first when the Wi-Fi signal is weak.
            if (signalLevel < -70) {
                SmartConnectActivity.showWeakSignalDialog(this.activity, this.activity);
            } else {
                new WaitForConnectionTask(this.activity).execute(new String[]{this.activity.ssid, this.activity.wifiPassword, this.activity.deviceId});
            }
        }
    }
}
