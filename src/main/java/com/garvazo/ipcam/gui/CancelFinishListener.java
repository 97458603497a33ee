/*
 * Dialog button handler that cancels the dialog and then finishes the smart-connect screen it was
 * built with.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    CancelFinishListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
