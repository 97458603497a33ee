/*
 * Moves the add-device flow from step 5 to step 6, passing the current extras so the next screen
 * receives the same data.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step5NextClickListener implements View.OnClickListener {
    final NewStep5Activity activity;

    Step5NextClickListener(NewStep5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep6Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
