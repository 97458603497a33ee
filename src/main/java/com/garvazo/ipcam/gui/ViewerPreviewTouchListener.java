/*
 * Restarts the viewer's control-hide timer whenever the preview is touched, returning false so the
 * event still goes on to the view's normal handling.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;

final class ViewerPreviewTouchListener implements View.OnTouchListener {

    final CamVideoViewer viewer;

    ViewerPreviewTouchListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        viewer.resetHideTimer();
        return false;
    }
}
