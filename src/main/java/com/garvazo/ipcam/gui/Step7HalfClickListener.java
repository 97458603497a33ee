/*
 * Opens the step 8 half screen from step 7; unlike the next button, it forwards no extras with the
 * intent.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class Step7HalfClickListener implements View.OnClickListener {
    final NewStep7Activity activity;

    Step7HalfClickListener(NewStep7Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, NewStep8HalfActivity.class));
    }
}
