package com.garvazo.ipcam.utils;

import android.content.DialogInterface;

final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    final int position;
    final DeviceListController owner;

    ConfirmDeleteListener(DeviceListController deviceListController, int n) {
        this.owner = deviceListController;
        this.position = n;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        DeviceListController.confirmDelete(this.owner, this.position);
    }
}
