/*
 * Confirm handler for the width-adjusted set-password dialog, with the same checks and outcomes as
 * the plain one. The trimmed entries in firstPassword and secondPassword must both be filled and
 * match before AuthUtils.createPassword runs for the device id. A return of 1 sends message 5150
 * with the password to the Handler, stops the CameraEngine search, shows a toast and dismisses the
 * dialog. Any other return value only shows a toast.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.gui.FullWidthDialog;
import com.garvazo.ipcam.gui.R;

final class SetPasswordSizedListener implements View.OnClickListener {
    final FullWidthDialog dialog;
    final Context context;
    final Device device;
    final Handler handler;
    final int messageWhat;

    SetPasswordSizedListener(FullWidthDialog dialog, Context cxt, Device device, Handler handler) {
        this.dialog = dialog;
        this.context = cxt;
        this.device = device;
        this.handler = handler;
        this.messageWhat = 5150;
    }

    public final void onClick(View v) {
        EditText editText;
        editText = (EditText) this.dialog.findViewById(R.id.firstPassword);
        EditText editText1 = (EditText) this.dialog.findViewById(R.id.secondPassword);
        String pw1 = editText.getText().toString().trim();
        String pw2 = editText1.getText().toString().trim();
        // Strings must match exactly after trimming, so a difference in letter case counts as a
        // mismatch.
        if (pw1 != null && pw2 != null && pw1.length() > 0 && pw2.length() > 0) {
            if (!pw1.equals(pw2)) {
                ToastUtils.showToast(this.context, R.string.password_not_equal);
                return;
            }
        } else {
            // Shakes whichever field is blank, and the first one when both are.
            if (pw1 != null && pw1.length() > 0) {
                ShakeAnimator.shake(this.context, editText1);
            } else {
                ShakeAnimator.shake(this.context, editText);
            }
            ToastUtils.showToast(this.context, R.string.password_is_null);
            return;
        }

        // The first entry is sent, since at this point it equals the second.
        int iRet = AuthUtils.createPassword(this.device.deviceId, pw1);
        if (iRet == 0) {//验证失败
            ToastUtils.showToast(this.context, R.string.device_manager_pwd_set_error);
        } else if (iRet == 1) {//验证成功
            Message msg = handler.obtainMessage();
            msg.obj = pw1;
            msg.what = this.messageWhat;
            handler.sendMessage(msg);
            // Runs only on success, after the message is queued and before the dialog closes.
            CameraEngine.getInstance().stopSearch();
            ToastUtils.showToast(this.context, R.string.password_set_ok);
            dialog.dismiss();
        } else {//验证超时
            ToastUtils.showToast(this.context, R.string.device_manager_pwd_set_time_out);
        }
    }
}
