package com.garvazo.ipcam.gui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.ToastUtils;

final class PasswordChangeListener implements View.OnClickListener
{
    final EditText oldPassword;
    final EditText newPassword;
    final EditText confirmPassword;
    final AlertDialog dialog;
    final ChangePasswordClickListener owner;

    PasswordChangeListener(ChangePasswordClickListener paramPasswordClickListener, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3, AlertDialog paramAlertDialog)
    {
        this.owner = paramPasswordClickListener;
        this.oldPassword = paramEditText1;
        this.newPassword = paramEditText2;
        this.confirmPassword = paramEditText3;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        DeviceSettingActivity localDeviceSettingActivity = this.owner.activity;
        String str1 = this.oldPassword.getText().toString();
        String str2 = this.newPassword.getText().toString();
        String str3 = this.confirmPassword.getText().toString();
        if ((str1.isEmpty()) || (str2.isEmpty()) || (str3.isEmpty()))
        {
            ToastUtils.show(localDeviceSettingActivity, R.string.password_is_null);
            return;
        }
        if (!str1.equals(this.owner.activity.deviceConfig.password))
        {
            ToastUtils.show(localDeviceSettingActivity, R.string.old_input_password_error);
            return;
        }
        if (!str2.equals(str3))
        {
            ToastUtils.show(localDeviceSettingActivity, R.string.password_not_equal);
            return;
        }
        switch (this.owner.activity.deviceConfig.changePassword(str2))
        {
            default:
                return;
            case 0:
                Toast.makeText(localDeviceSettingActivity, "修改成功", 0).show();
                this.owner.activity.displayedDevice.password = str2;
                this.owner.activity.deviceConfig.password = str2;
                CameraEngine.getInstance().bindAlarmList();
                CameraEngine.getInstance().publishCloudList();
                CameraEngine.getInstance().saveDevices();
                this.dialog.dismiss();
                return;
            case -1:
                Toast.makeText(localDeviceSettingActivity, "修改失败 请检查网络", 0).show();
                this.dialog.dismiss();
                return;
            case -2:

        }
        Toast.makeText(localDeviceSettingActivity, "修改失败 密码不匹配", 0).show();
    }
}
