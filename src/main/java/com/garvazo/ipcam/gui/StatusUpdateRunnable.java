/*
 * Self-rescheduling one-second task that shows the camera name, device id, current time and the
 * frame rate counted since the last run.
 */
package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.TimeUtils;

final class StatusUpdateRunnable implements Runnable
{

    final CamVideoViewer owner;

    StatusUpdateRunnable(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        // refresh the status texts once per second and restart the frame count
        owner.frameRate = owner.fpsCounter.getCount();
        owner.cameraNameView.setText(owner.cameraSession.getCamera().name);
        owner.deviceIdView.setText(owner.cameraSession.getCamera().deviceId);
        owner.statusView.setText(TimeUtils.formatDateTime(owner.currentTime) + " " + owner.frameRate + " fps.");
        // Resetting after reading makes each value cover one interval; e.g. 25 frames counted
        // since the last run shows as 25 fps.
        owner.fpsCounter.reset();
        owner.handler.postDelayed(owner.statusUpdateTask, 1000L);
    }
}
