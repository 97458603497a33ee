/*
 * Passes options clicks to CamVideoViewer.handleOptionsClick with the viewer and the clicked view,
 * so the logic stays in the activity.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class VideoOptionsClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    VideoOptionsClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.handleOptionsClick(this.viewer, view);
    }
}
