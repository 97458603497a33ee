/*
 * Passes a click on the viewer to CamVideoViewer.toggleOverlay; the clicked view is not passed on.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ViewerClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    ViewerClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.toggleOverlay(this.viewer);
    }
}
