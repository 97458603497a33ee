/*
 * Confirm handler for the width-adjusted login dialog. It validates like the plain version: a
 * blank trimmed password gets a shake and a toast. On success it sends message 5150 carrying the
 * password, with arg1 set to 2021, then dismisses the dialog.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.garvazo.ipcam.gui.FullWidthDialog;
import com.garvazo.ipcam.gui.R;

final class LoginConfirmSizedListener implements View.OnClickListener {
    final FullWidthDialog dialog;
    final Context context;
    final Handler handler;
    final int messageWhat;

    LoginConfirmSizedListener(FullWidthDialog dialog, Context cxt, Handler handler) {
        this.dialog = dialog;
        this.context = cxt;
        this.handler = handler;
        this.messageWhat = 5150;
    }

    public final void onClick(View v) {
        String password;
        EditText pwedit = (EditText) this.dialog.findViewById(R.id.firstPassword);
        password = pwedit.getText().toString().trim();
        if (password == null || password.length() <= 0) {
            ShakeAnimator.shake(this.context, pwedit);
            ToastUtils.showToast(this.context, R.string.password_is_null);
            return;
        }

        // obtainMessage returns a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.obj = password;
        msg.what = this.messageWhat;
        msg.arg1 = 2021;
        handler.sendMessage(msg);
        // The message is queued, so the handler processes it after this click returns and after
        // the dialog is dismissed.
        dialog.dismiss();
    }
}
