/*
 * Toggles talking on click. The send audio button's selected state decides whether the viewer
 * opens or closes the talk session.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class TalkToggleClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    TalkToggleClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(View v) {
        if (!viewer.sendAudioButton.isSelected()) {
            viewer.openTalk(viewer);
        } else {
            viewer.closeTalk(viewer);
        }
    }
}
