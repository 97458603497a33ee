/*
 * Shuts down the video viewer when its exit control is clicked. It calls the device manager's two
 * list methods around the audio shutdown, stops any outgoing audio, then stops the playback thread
 * and frees the viewer's resources before finish().
 */
package com.garvazo.ipcam.gui;

import android.view.View;

import com.garvazo.ipcam.engine.AudioTask;

final class ExitViewerClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    ExitViewerClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        viewer.deviceManager.bindAlarmList();
        // The button shows the "open" label only while audio is not being sent, so any other label
        // means sending is on; clicking it switches sending off through the button's own handler.
        if (!viewer.sendAudioButton.getText().toString().equals(viewer.getText(R.string.video_preview_send_audio_open))) {
            viewer.sendAudioButton.performClick();
            AudioTask.stop();
        }

        viewer.deviceManager.publishCloudList();
        if (viewer.playbackThread != null && !viewer.playbackThread.isInterrupted()) {
            viewer.playbackThread.interrupt();
            try {
                // Waits at most five seconds so a stuck thread cannot block the exit; resources
                // are released even if the thread is still alive.
                viewer.playbackThread.join(5000L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            CamVideoViewer.releaseResources(viewer);
        }

        viewer.finish();
    }
}
