/*
 * Background task that sends "set_video_fmt:<format>" to the device and reports through the
 * viewer's handler: message 6800 when the send returns positive, otherwise message 7002 with the
 * format as an int in arg1.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

final class SetVideoFormatTask extends AsyncTask
{

    final CamVideoViewer owner;

    SetVideoFormatTask(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    protected Object doInBackground(Object params[])
    {
        String format = ((String[])params)[0];
        String cmd = (new StringBuilder()).append("set_video_fmt:").append(format).toString();
        if(UdtTools.sendCmdMsg(owner.device.deviceId, cmd, cmd.length()) > 0)
            owner.handler.sendEmptyMessage(6800);
        else
        {
            Message msg = owner.handler.obtainMessage();
            msg.what = 7002;
            // The format must be a decimal integer string, or parseInt throws
            // NumberFormatException on this background thread.
            msg.arg1 = Integer.parseInt(format);
            owner.handler.sendMessage(msg);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        Log.e("HD", "onPostExecute: qxd end.....");
    }
}
