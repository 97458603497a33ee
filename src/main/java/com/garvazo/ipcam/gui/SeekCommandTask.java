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
    protected Object doInBackground(Object arg0[])
    {
        Integer adjval[] = (Integer[])arg0;
        String cmd = (new StringBuilder("pb_set_status:SEEK:")).append(adjval[0]).toString();
        int linked = UdtTools.sendCmdMsg(owner.udtSession.sessionId, cmd, cmd.length());
        Log.d(owner.logTag, (new StringBuilder()).append("### Seek cmd = ").append(cmd).append(" seek result = ").append(linked).toString());
        return null;
    }
}
