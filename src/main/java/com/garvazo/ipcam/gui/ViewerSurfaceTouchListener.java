/*
 * Treats any touch on the surface as user activity: it resets the viewer's hide timer and returns
 * false, leaving the event unconsumed.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;

final class ViewerSurfaceTouchListener implements View.OnTouchListener {

    final CamVideoViewer viewer;

    ViewerSurfaceTouchListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        viewer.resetHideTimer();
        return false;
    }
}
