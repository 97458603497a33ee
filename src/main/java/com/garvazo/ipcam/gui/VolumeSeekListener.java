/*
 * Applies the viewer's volume bar to the camera when the user releases it, in one of two ranges.
 * If the talk button's label equals the close-talk string, the progress is clamped to 1..3 and
 * sent as a TalkVolume command built from the matching talkVolumeTable row. Otherwise it is
 * clamped to 0..100 and sent through AuthUtils.sendSetting as set_volume. In both cases the bar
 * takes the clamped value only if the send returns a positive result.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.garvazo.ipcam.utils.AuthUtils;
import com.garvazo.ipcam.utils.VideoFormats;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{

    final CamVideoViewer owner;

    VolumeSeekListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.volumeBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        RadioButton talk = (RadioButton) owner.controlsLayout.findViewById(R.id.btn_talk);
        owner.controlsLayout.findViewById(R.id.yuntai_bom_rb_talkmode);

        // Talk state is read from the button's label rather than from a flag.
        if(talk.getText().toString().equals(owner.getText(R.string.video_preview_send_audio_close))){

            // Clamp to 1..3; e.g. progress 5 becomes 3 and 0 becomes 1, which selects row 0.
            int talkvolume = owner.volumeBar.getProgress() > 3 ? 3 : owner.volumeBar.getProgress();
            // the talk volume table is indexed from level 1
            talkvolume = talkvolume < 1 ? 1 : talkvolume;

            // Column 1 is sent before column 0, matching the command OpenAudioTalkThread sends
            // when talk opens.
            String volumecmd = "TalkVolume:"+ VideoFormats.talkVolumeTable[talkvolume-1][1]
                    +":"+
                    VideoFormats.talkVolumeTable[talkvolume-1][0];

            Log.d(owner.tag, "### Speak Audio " + volumecmd +"  vv = " + (talkvolume-1));
            if(UdtTools.sendCmdMsg(owner.device.deviceId, volumecmd, volumecmd.length()) > 0) {
                owner.volumeBar.setProgress(talkvolume);
            }

        }else{

            // Clamp to 0..100; e.g. -2 becomes 0.
            int volume = owner.volumeBar.getProgress() < 0 ? 0 : owner.volumeBar.getProgress();
            volume = volume > 100 ? 100 : volume;
            int ret = AuthUtils.sendSetting(owner.device.deviceId, "set_volume:",
                    String.valueOf(volume));
            if (ret > 0) {
                owner.volumeBar.setProgress(volume);
            }
        }

    }
}
