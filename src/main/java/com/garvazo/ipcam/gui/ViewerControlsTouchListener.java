/*
 * Restarts the viewer's control-hide timer on every touch and returns false, so the touched view
 * still handles the event normally.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;

final class ViewerControlsTouchListener implements View.OnTouchListener {

    final CamVideoViewer viewer;

    ViewerControlsTouchListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        viewer.resetHideTimer();
        return false;
    }
}
