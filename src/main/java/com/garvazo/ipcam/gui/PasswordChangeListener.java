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

    PasswordChangeListener(ChangePasswordClickListener owner, EditText oldPassword, EditText newPassword, EditText confirmPassword, AlertDialog dialog)
    {
        this.owner = owner;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        DeviceSettingActivity activity = this.owner.activity;
        String oldText = this.oldPassword.getText().toString();
        String newText = this.newPassword.getText().toString();
        String confirmText = this.confirmPassword.getText().toString();
        if ((oldText.isEmpty()) || (newText.isEmpty()) || (confirmText.isEmpty()))
        {
            ToastUtils.show(activity, R.string.password_is_null);
            return;
        }
        if (!oldText.equals(this.owner.activity.deviceConfig.password))
        {
            ToastUtils.show(activity, R.string.old_input_password_error);
            return;
        }
        if (!newText.equals(confirmText))
        {
            ToastUtils.show(activity, R.string.password_not_equal);
            return;
        }
        switch (this.owner.activity.deviceConfig.changePassword(newText))
        {
            default:
                return;
            case 0:
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                this.owner.activity.displayedDevice.password = newText;
                this.owner.activity.deviceConfig.password = newText;
                CameraEngine.getInstance().bindAlarmList();
                CameraEngine.getInstance().publishCloudList();
                CameraEngine.getInstance().saveDevices();
                this.dialog.dismiss();
                return;
            case -1:
                Toast.makeText(activity, "修改失败 请检查网络", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                return;
            case -2:

        }
        Toast.makeText(activity, "修改失败 密码不匹配", Toast.LENGTH_SHORT).show();
    }
}
