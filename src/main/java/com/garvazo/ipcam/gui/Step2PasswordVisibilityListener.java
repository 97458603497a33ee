package com.garvazo.ipcam.gui;

import android.view.View;

final class Step2PasswordVisibilityListener implements View.OnClickListener {
    final NewStep2Activity activity;

    Step2PasswordVisibilityListener(NewStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.initialized = !activity.initialized;
        if (activity.initialized) {
            activity.passwordIcon.setImageResource(R.drawable.n_cansee_l);
            activity.passwordEdit.setInputType(1);
        } else {
            activity.passwordIcon.setImageResource(R.drawable.n_cantsee_l);
            activity.passwordEdit.setInputType(129);
        }
    }
}
