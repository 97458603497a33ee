/*
 * Moves the flow from step 7 to step 8, copying the current extras so step 8 works with the same
 * device data.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step7NextClickListener implements View.OnClickListener {
    final NewStep7Activity activity;

    Step7NextClickListener(NewStep7Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewStep8Activity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
}
