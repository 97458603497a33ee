/*
 * Restores full-duplex talk after confirmation: it flips the mode buttons, unmutes playback,
 * resumes received audio when the send button is selected, resets the mode label and popup, and
 * restarts the hide timer.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class TalkModeSwitchConfirmListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    TalkModeSwitchConfirmListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        viewer.halfModeButton.setSelected(false);
        viewer.fullModeButton.setSelected(true);
        CamVideoViewer.renderer.setMuted(false);
        if (viewer.sendAudioButton.isSelected()) {
            CamVideoViewer.renderer.getAudioReceiver().setPaused(false);
        }
        viewer.talkModeText.setText(R.string.video_preview_talk_mode);
        viewer.talkModePopup.dismiss();
        viewer.resetHideTimer();
    }
}
