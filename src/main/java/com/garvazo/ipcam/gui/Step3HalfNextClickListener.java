/*
 * Moves from the step 3 half screen on to step 4, copying its extras bundle so the device data
 * travels along.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step3HalfNextClickListener implements View.OnClickListener {
    final NewStep3HalfActivity activity;

    Step3HalfNextClickListener(NewStep3HalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep4Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
