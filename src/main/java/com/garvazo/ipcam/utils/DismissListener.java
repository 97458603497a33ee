/*
 * Dialog button listener whose click only dismisses the dialog and leaves the list untouched.
 */
package com.garvazo.ipcam.utils;

import android.content.DialogInterface;

final class DismissListener
        implements DialogInterface.OnClickListener {
    final CloudListAdapter owner;

    DismissListener(CloudListAdapter cloudListAdapter) {
        this.owner = cloudListAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
