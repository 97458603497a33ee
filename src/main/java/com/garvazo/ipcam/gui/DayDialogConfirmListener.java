package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DayDialogConfirmListener implements DialogInterface.OnClickListener {
    final CIMDayFragmentActivity activity;

    DayDialogConfirmListener(CIMDayFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DayDeleteTask(this.activity).execute(new Void[0]);
    }
}
