/*
 * Forwards each click to the player activity's rewindUp; all the work happens there.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    RewindClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.rewindUp();
    }

}
