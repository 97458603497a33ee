/*
 * Flips the activity's mirror flag on each click and passes it to the GL view. This happens only
 * once a player exists, so clicks before that are ignored.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class MirrorClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    MirrorClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player != null) {
            activity.reverse = !activity.reverse;
            activity.glView.setReverse(activity.reverse);
        }
    }
}
