/*
 * Moves the add-device flow from step 6 to step 7, passing the current extras so the next screen
 * receives the same data.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step6NextClickListener implements View.OnClickListener {
    final NewStep6Activity activity;

    Step6NextClickListener(NewStep6Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep7Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
