/*
 * Moves the add-device flow from step 4 to step 5, passing the current extras so the next screen
 * receives the same data.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step4NextClickListener implements View.OnClickListener {
    final NewStep4Activity activity;

    Step4NextClickListener(NewStep4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep5Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
