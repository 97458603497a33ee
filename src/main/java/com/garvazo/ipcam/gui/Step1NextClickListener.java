/*
 * Moves the add-device flow from step 1 to step 2, copying the current screen's extras so later
 * steps receive the same data.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step1NextClickListener implements View.OnClickListener {
    final NewStep1Activity activity;

    Step1NextClickListener(NewStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep2Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
