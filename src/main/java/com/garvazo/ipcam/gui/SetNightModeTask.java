/*
 * Background task that sets the infrared mode over the viewer's UDT session and shows the outcome
 * as a toast. It sends "set_ir_mode:<mode>", reads up to 64 bytes of reply and returns null on
 * success or a fixed error message otherwise. onPostExecute shows a success toast or appends that
 * message to a failure prefix; no viewer fields or buttons are changed.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.garvazo.ipcam.utils.ToastUtils;

import java.nio.charset.Charset;

final class SetNightModeTask extends AsyncTask
{

    final CamVideoViewer owner;

    SetNightModeTask(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    protected Object doInBackground(Object params[])
    {
        String mode = ((String[])params)[0];
        String cmd = (new StringBuilder()).append("set_ir_mode:").append(mode).toString();
        String err = null;
        // A non-positive send result skips the read and returns a network-error message.
        if(UdtTools.sendCmdMsg(owner.udtSession.sessionId, cmd, cmd.length()) > 0)
        {
            byte buf[] = new byte[64];
            int read = UdtTools.recvCmdMsg(owner.udtSession.sessionId, buf, 64);
            if(read <= 0)
                err = "\u7F51\u7EDC\u8D85\u65F6";
            else
            {
                // "ok" is checked before "error", so a reply containing both counts as success.
                String res = new String(buf, 0, read, Charset.forName("US-ASCII"));
                if(res.contains("ok"))
                    err = null;
                else
                if(res.contains("error"))
                    err = "\u6444\u50CF\u673A\u8FD4\u56DE\u9519\u8BEF";
                else
                    err = "\u672A\u77E5\u9519\u8BEF";
            }
        } else
        {
            err = "\u7F51\u7EDC\u9519\u8BEF";
        }
        return err;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        String err = (String)result;
        if(err == null)
            ToastUtils.show(owner, "\u8BBE\u7F6E\u591C\u89C6\u6A21\u5F0F\u6210\u529F");
        else
            ToastUtils.show(owner, (new StringBuilder()).append("\u8BBE\u7F6E\u591C\u89C6\u6A21\u5F0F\u5931\u8D25\uFF0C").append(err).toString());
    }
}
