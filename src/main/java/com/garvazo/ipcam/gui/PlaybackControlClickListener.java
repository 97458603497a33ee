/*
 * Passes a click on to the viewer's shared camera engine to toggle playback; the clicked view is
 * ignored.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class PlaybackControlClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    PlaybackControlClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        CamVideoViewer.cameraEngine.togglePlayback();
    }
}
