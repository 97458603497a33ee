/*
 * Drives one pan/tilt direction while a view is held: press starts the move and release sends
 * stop. Commands go to the device through a PtzCommandTask, and each event gets its own task.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;
import com.garvazo.ipcam.utils.PtzConstants;

final class PtzLeftTouchListener implements View.OnTouchListener {

    final CamVideoViewer viewer;

    PtzLeftTouchListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The renderer's reverse flag picks which constant to send, so the on-screen direction
            // stays the same when the image is flipped.
            if (!CamVideoViewer.renderer.isReverse()) {
                // The command is the constant minus one, sent as a decimal string; for example a
                // constant of 5 is sent as "4".
                new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.primaryForward - 1)});
            } else {
                new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.secondaryForward - 1)});
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            new PtzCommandTask(viewer).execute(new String[]{viewer.device.deviceId, Integer.toString(PtzConstants.stop - 1)});
        } else {
            return false;
        }
        // Both branches return false, so the event is never consumed and the view's own touch
        // handling still runs.
        return false;
    }
}
