/*
 * Negative-button handler of the day-delete dialog; it only dismisses the dialog and starts no
 * task, so nothing is deleted.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DayDialogDismissListener implements DialogInterface.OnClickListener {
    final CIMDayFragmentActivity activity;

    DayDialogDismissListener(CIMDayFragmentActivity cIMDayFragmentActivity) {
        this.activity = cIMDayFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
