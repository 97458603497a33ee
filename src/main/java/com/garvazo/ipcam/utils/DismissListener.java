package com.garvazo.ipcam.utils;

import android.content.DialogInterface;

final class DismissListener
        implements DialogInterface.OnClickListener {
    final DeviceListController owner;

    DismissListener(DeviceListController deviceListController) {
        this.owner = deviceListController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
