package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PasswordDialogListener
        implements View.OnClickListener
{
    final DiscoverActivity activity;
    final boolean needConfirm;
    final EditText passwordInput;
    final EditText confirmInput;
    final AlertDialog dialog;

    PasswordDialogListener(DiscoverActivity paramDiscoverActivity, boolean paramBoolean, EditText paramEditText1, EditText paramEditText2, AlertDialog paramAlertDialog)
    {
        this.activity = paramDiscoverActivity;
        this.needConfirm = paramBoolean;
        this.passwordInput = paramEditText1;
        this.confirmInput = paramEditText2;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        if ((this.needConfirm) && (!this.passwordInput.getText().toString().equals(this.confirmInput.getText().toString())))
        {
            Toast.makeText(this.activity, "密码输入不一致", 0).show();
        }
        else if (this.passwordInput.getText().toString().length() > 0)
        {
            this.activity.password = this.passwordInput.getText().toString();
            this.dialog.dismiss();
            if (this.needConfirm)
                this.activity.handler.sendEmptyMessage(14);
            else
                this.activity.handler.sendEmptyMessage(12);
        }
        else
        {
            Toast.makeText(this.activity, "密码不能为空", 0).show();
        }
    }
}
