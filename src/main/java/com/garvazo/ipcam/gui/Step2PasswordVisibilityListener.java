/*
 * Toggles whether the step 2 password field shows its text, keeping the eye icon in step with the
 * flag stored in the activity.
 */
package com.garvazo.ipcam.gui;

import android.text.InputType;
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
            // Setting the input type replaces the whole type: plain text shows the characters, and
            // adding the password variation masks them again.
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            activity.passwordIcon.setImageResource(R.drawable.n_cantsee_l);
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
