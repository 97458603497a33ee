package com.garvazo.ipcam.utils;

import android.content.DialogInterface;

final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    final int position;
    final CloudListAdapter owner;

    ConfirmDeleteListener(CloudListAdapter cloudListAdapter, int position) {
        this.owner = cloudListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        CloudListAdapter.confirmDelete(this.owner, this.position);
    }
}
