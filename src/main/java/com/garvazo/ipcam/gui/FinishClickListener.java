/*
 * Closes the cloud player activity when the attached view is clicked.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    FinishClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
