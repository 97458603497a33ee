/*
 * Shows or hides the viewer's control bar on each click.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    ToggleVisibilityClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        // isShown is also false when an ancestor is hidden, so in that case the click makes the
        // bar itself visible.
        if (this.viewer.controlBar.isShown()) {
            this.viewer.controlBar.setVisibility(View.GONE);
        } else {
            this.viewer.controlBar.setVisibility(View.VISIBLE);
        }
    }
}
