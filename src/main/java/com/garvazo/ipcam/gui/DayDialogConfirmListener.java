/*
 * Positive-button handler of the day-delete confirmation dialog; each click runs a new
 * DayDeleteTask, since an AsyncTask instance can execute only once.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DayDialogConfirmListener implements DialogInterface.OnClickListener {
    final CIMDayFragmentActivity activity;

    DayDialogConfirmListener(CIMDayFragmentActivity cIMDayFragmentActivity) {
        this.activity = cIMDayFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new DayDeleteTask(this.activity).execute(new Void[0]);
    }
}
