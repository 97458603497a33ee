/*
 * Background task that sets the camera's infrared mode and reflects the outcome in the viewer.
 * doInBackground sends "set_ir_mode:<mode>" through UdtTools, reads up to 64 bytes of reply and
 * returns null on success or one of several fixed error messages. onPostExecute runs on the UI
 * thread, stores success in irModeEnabled, shows a toast, and on success selects the one of the
 * three mode buttons that matches the requested mode.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.garvazo.ipcam.utils.NightModes;
import com.garvazo.ipcam.utils.ToastUtils;

import java.nio.charset.Charset;

final class NightModeTask extends AsyncTask
{

    /**
     * Mode from the last run, kept so onPostExecute can pick the matching button.
     */
    String irMode;
    String irCommand;

    final CamVideoViewer owner;

    NightModeTask(CamVideoViewer viewer)
    {
        owner = viewer;
        irMode = "";
        irCommand = "";
    }
    @Override
    protected Object doInBackground(Object params[])
    {
        // Only the first parameter is used.
        String mode = ((String[]) params)[0];
        irCommand = "set_ir_mode:" + mode;
        irMode = mode;
        String err = null;
        // A non-positive send result skips the read and returns a network-error message.
        if(UdtTools.sendCmdMsg(owner.device.deviceId, irCommand, irCommand.length()) > 0)
        {
            byte buf[] = new byte[64];
            int read = UdtTools.recvCmdMsg(owner.device.deviceId, buf, 64);
            // Zero or negative bytes read returns its own fixed message.
            if(read <= 0)
                err = "\u7F51\u7EDC\u8D85\u65F6";
            else
            {
                // Only the bytes actually read are decoded; "ok" is checked before "error", so a
                // reply containing both counts as success.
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
        super.onPostExecute(err);
        if(err == null)
        {
            owner.irModeEnabled = true;
            ToastUtils.show(owner, "\u8BBE\u7F6E\u591C\u89C6\u6A21\u5F0F\u6210\u529F");
        } else
        {
            owner.irModeEnabled = false;
            ToastUtils.show(owner, "\u8BBE\u7F6E\u5931\u8D25\uFF0C\u76F8\u673A\u4E0D\u652F\u6301\u6B64\u6A21\u5F0F");
        }
        // Button selection changes only on success; after a failure the previous selection stays.
        if(owner.irModeEnabled)
            if(irMode == NightModes.modeNormal)
            {
                owner.autoModeButton.setSelected(false);
                owner.normalModeButton.setSelected(true);
                owner.visibleModeButton.setSelected(false);
            } else
            if(irMode == NightModes.modeVisible)
            {
                owner.autoModeButton.setSelected(false);
                owner.normalModeButton.setSelected(false);
                owner.visibleModeButton.setSelected(true);
            } else
            if(irMode == NightModes.modeAuto)
            {
                owner.autoModeButton.setSelected(true);
                owner.normalModeButton.setSelected(false);
                owner.visibleModeButton.setSelected(false);
            }
    }
}
