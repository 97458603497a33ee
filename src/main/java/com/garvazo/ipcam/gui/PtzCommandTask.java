/*
 * Background task that sends one PTZ command through AuthUtils.sendCommand, with the device id as
 * the first string parameter and the command code as the second; the result is discarded.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.garvazo.ipcam.utils.AuthUtils;

final class PtzCommandTask extends AsyncTask
{

    final CamVideoViewer owner;

    PtzCommandTask(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    protected Object doInBackground(Object params[])
    {
        String arguments[] = (String[])params;
        AuthUtils.sendCommand(arguments[0], arguments[1]);
        return null;
    }
}
