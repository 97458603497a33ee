package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    CancelFinishListener(SmartConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
