/*
 * When the loading dialog is cancelled, frees the UDT socket for the device id stored statically
 * by LoadingProgressDialog.show, then pauses the calling thread for one second; with no device id
 * it does nothing.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.util.Log;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (LoadingProgressDialog.deviceId != null) {
            Log.d("customProgressDialog", "onCancel: " + LoadingProgressDialog.deviceId);
            UdtTools.freeSocket(LoadingProgressDialog.deviceId);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
