package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {
            if (LoadingProgressDialog.message != null) {
                Log.d("customProgressDialog", "KEYCODE_BACK: " + LoadingProgressDialog.message);
                UdtTools.freeSocket(LoadingProgressDialog.message);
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
