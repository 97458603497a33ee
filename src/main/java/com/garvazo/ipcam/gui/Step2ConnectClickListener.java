/*
 * Connect button on step 2; it shows the password confirmation dialog and leaves the next step to
 * that dialog's buttons.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class Step2ConnectClickListener implements View.OnClickListener {
    final NewStep2Activity activity;

    Step2ConnectClickListener(NewStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPasswordConfirmDialog(activity);
    }
}
