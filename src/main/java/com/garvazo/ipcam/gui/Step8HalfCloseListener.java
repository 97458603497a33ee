/*
 * Close button of the step 8 half screen; it just finishes that screen and returns to the caller.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class Step8HalfCloseListener implements View.OnClickListener {
    final NewStep8HalfActivity activity;

    Step8HalfCloseListener(NewStep8HalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
