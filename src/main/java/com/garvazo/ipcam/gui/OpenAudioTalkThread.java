/*
 * Thread that asks the camera to open two-way talk and reports to the viewer's handler. It sends
 * "AudioTalkOn", reads up to 20 bytes, and on a "talk_ok" reply (any case) posts the success
 * message and message 4500, sends the first talk volume level, starts the renderer playing and
 * updates the volume bar and talk button on the UI thread. Every outcome posts message 2080 with a
 * string resource in arg1, and resetTalkState is called on each path.
 */
package com.garvazo.ipcam.gui;

import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.utils.VideoFormats;

final class OpenAudioTalkThread extends Thread
{

    final CamVideoViewer owner;

    OpenAudioTalkThread(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        super.run();
        int ret;
        // 11 is the length of "AudioTalkOn".
        ret = UdtTools.sendCmdMsg(owner.device.deviceId, "AudioTalkOn", 11);
        Message msg = owner.handler.obtainMessage();
        msg.what = 2080;
        if(ret > 0)
        {
            String res = "";
            byte buf[] = new byte[20];
            int read = UdtTools.recvCmdMsg(owner.device.deviceId, buf, 20);
            if(read > 0)
            {
                // The reply uses the platform default charset, and the checks below need it to
                // equal the token exactly, ignoring case, not merely contain it.
                res = new String(buf,0,read);
                Log.d(owner.tag, "### open result = " + res);
                if("talk_ok".equalsIgnoreCase(res))
                {
                    owner.resetTalkState();
                    msg.arg1 = R.string.video_preview_send_audio_open_success;
                    owner.handler.sendMessage(msg);
                    owner.handler.sendEmptyMessage(4500);
                    // Row 0 is the talk level the bar is set to below (progress 1); column 1 is
                    // sent before column 0, the same order VolumeSeekListener uses.
                    String volumeCommand = "TalkVolume:" + VideoFormats.talkVolumeTable[0][1]
                            + ":" + VideoFormats.talkVolumeTable[0][0];
                    UdtTools.sendCmdMsg(owner.device.deviceId, volumeCommand, volumeCommand.length());
                    Log.d(owner.tag, "### Speak Audio " + volumeCommand);
                    CamVideoViewer.renderer.setPlaying(true);

                    // Views are changed through runOnUiThread because this code runs on a worker
                    // thread.
                    owner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Max 3 switches the bar to the three talk levels that
                            // VolumeSeekListener maps onto table rows 0..2.
                            owner.volumeBar.setMax(3);
                            owner.volumeBar.setProgress(1);
                            owner.sendAudioButton.setSelected(true);
                        }
                    });

                } else
                if("talk_busy".equalsIgnoreCase(res))
                {
                    owner.resetTalkState();
                    // A busy camera gets its own tip string instead of the generic error.
                    msg.arg1 = R.string.video_preview_send_audio_open_error_tips;
                    owner.handler.sendMessage(msg);
                } else
                {
                    msg.arg1 = R.string.video_preview_send_audio_open_error;
                    owner.resetTalkState();
                    owner.handler.sendMessage(msg);
                }
            } else
            {
                msg.arg1 = R.string.video_preview_send_audio_open_error;
                owner.resetTalkState();
                owner.handler.sendMessage(msg);
            }
        } else
        {
            msg.arg1 = R.string.video_preview_send_audio_open_error;
            owner.resetTalkState();
            owner.handler.sendMessage(msg);
        }
    }

}
