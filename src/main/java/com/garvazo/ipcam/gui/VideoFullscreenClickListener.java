/*
 * Passes fullscreen clicks to CamVideoViewer.handleFullscreenClick with the viewer and the clicked
 * view, so the logic stays in the activity.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class VideoFullscreenClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    VideoFullscreenClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.handleFullscreenClick(this.viewer, view);
    }
}
