/*
 * Dialog button listener bound to one row: it closes the dialog first, then hands its stored
 * position to CloudListAdapter.confirmDelete together with its adapter.
 */
package com.garvazo.ipcam.utils;

import android.content.DialogInterface;

final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    final int position;
    final CloudListAdapter owner;

    ConfirmDeleteListener(CloudListAdapter cloudListAdapter, int n) {
        this.owner = cloudListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        CloudListAdapter.confirmDelete(this.owner, this.position);
    }
}
