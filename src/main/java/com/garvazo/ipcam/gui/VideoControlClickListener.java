/*
 * Passes control clicks to CamVideoViewer.handleControlClick with the viewer and the clicked view,
 * so the logic stays in the activity.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class VideoControlClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    VideoControlClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.handleControlClick(this.viewer, view);
    }
}
