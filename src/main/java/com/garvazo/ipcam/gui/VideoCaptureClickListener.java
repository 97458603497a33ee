/*
 * Passes capture clicks to CamVideoViewer.handleCaptureClick with the viewer and the clicked view,
 * so the logic stays in the activity.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class VideoCaptureClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    VideoCaptureClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.handleCaptureClick(this.viewer, view);
    }
}
