/*
 * Handles the back key on the loading dialog: frees the stored device's UDT socket, waits one
 * second and dismisses the dialog.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it even with no device id,
        // which leaves the dialog open in that case.
        if (i == 4) {
            if (LoadingProgressDialog.deviceId != null) {
                Log.d("customProgressDialog", "KEYCODE_BACK: " + LoadingProgressDialog.deviceId);
                UdtTools.freeSocket(LoadingProgressDialog.deviceId);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LoadingProgressDialog.instance.dismiss();
            }
            return true;
        }
        return false;
    }
}
