/*
 * Confirm-button handler for the phone-binding screen. It checks that the input field is not
 * empty, copies the text into the activity's phoneNumber field and returns it to the caller as the
 * "msgSetPhone" extra with RESULT_OK, then closes the screen.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvazo.ipcam.utils.ToastUtils;

final class BindPhoneConfirmListener implements View.OnClickListener {
    final BindPhoneNumberActivity activity;

    BindPhoneConfirmListener(BindPhoneNumberActivity bindPhoneNumberActivity) {
        this.activity = bindPhoneNumberActivity;
    }

    @Override
    public final void onClick(View view) {
        // The only check is that the field has at least one character, so any non-empty text is
        // accepted; an empty field shows a toast and leaves the screen open.
        if (this.activity.phoneInput.length() <= 0) {
            ToastUtils.showToast(this.activity, "请输入正确手机号！");
            return;
        }
        this.activity.phoneNumber = this.activity.phoneInput.getText().toString();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("msgSetPhone", this.activity.phoneNumber);
        intent.putExtras(bundle);
        // The result has to be set before finish so the calling activity receives the number in
        // its result callback.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
