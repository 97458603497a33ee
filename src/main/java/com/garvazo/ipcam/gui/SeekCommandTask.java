/*
 * Background task that sends "pb_set_status:SEEK:<value>" over the viewer's UDT session, taking
 * the value from the first Integer parameter, and logs the command together with its send result.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

final class SeekCommandTask extends AsyncTask
{

    final CamVideoViewer owner;

    SeekCommandTask(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    protected Object doInBackground(Object params[])
    {
        Integer seekValues[] = (Integer[])params;
        String cmd = (new StringBuilder("pb_set_status:SEEK:")).append(seekValues[0]).toString();
        // The result is only logged; nothing is retried or reported to the UI.
        int result = UdtTools.sendCmdMsg(owner.udtSession.sessionId, cmd, cmd.length());
        Log.d(owner.logTag, (new StringBuilder()).append("### Seek cmd = ").append(cmd).append(" seek result = ").append(result).toString());
        return null;
    }
}
