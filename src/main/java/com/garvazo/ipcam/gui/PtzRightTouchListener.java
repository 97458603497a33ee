/*
 * Drives the opposite pan/tilt direction while a view is held. Press sends primaryBackward, or
 * secondaryBackward when the renderer is reversed, and release sends stop.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;
import com.garvazo.ipcam.utils.PtzConstants;

final class PtzRightTouchListener implements View.OnTouchListener {

    final CamVideoViewer viewer;

    PtzRightTouchListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!CamVideoViewer.renderer.isReverse()) {
                // Each value is the constant minus one, turned into a string; a constant of 3
                // would be sent as "2". A new task is made per event.
                new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.primaryBackward - 1)});
            } else {
                new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.secondaryBackward - 1)});
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.stop - 1)});
        } else {
            return false;
        }
        // Returning false leaves the event unconsumed, so other touch handling on the view still
        // sees it.
        return false;
    }
}
