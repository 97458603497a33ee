/*
 * Switches to half-duplex talk. It marks the half mode button, mutes the renderer, pauses incoming
 * audio when sending is active, relabels the mode and closes the talk mode popup.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import com.garvazo.ipcam.utils.ToastUtils;

final class TalkModeHalfDuplexClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    TalkModeHalfDuplexClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(View v) {
        viewer.halfModeButton.setSelected(true);
        viewer.fullModeButton.setSelected(false);
        CamVideoViewer.renderer.setMuted(true);
        if (viewer.sendAudioButton.isSelected()) {
            // Pausing only while the send button is selected mirrors the resume done by the
            // full-mode confirm listeners.
            CamVideoViewer.renderer.getAudioReceiver().setPaused(true);
        }
        viewer.talkModeText.setText(R.string.video_preview_talk_half_mode);
        viewer.talkModePopup.dismiss();
        viewer.resetHideTimer();
        // Shows one of two fixed messages depending on whether sending is already active.
        if (!viewer.sendAudioButton.isSelected()) {
            ToastUtils.show(viewer, "将进入 喊话模式");
        } else {
            ToastUtils.show(viewer, "已进入喊话模式");
        }
    }
}
