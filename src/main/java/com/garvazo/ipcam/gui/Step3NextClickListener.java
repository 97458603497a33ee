/*
 * The next button of step 3 goes straight to step 6, skipping steps 4 and 5, and forwards the
 * current extras.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step3NextClickListener implements View.OnClickListener {
    final NewStep3Activity activity;

    Step3NextClickListener(NewStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep6Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
