package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DayDialogDismissListener implements DialogInterface.OnClickListener {
    final CIMDayFragmentActivity activity;

    DayDialogDismissListener(CIMDayFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
