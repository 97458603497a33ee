/*
 * OK button handler for a step 2 dialog; acknowledging it simply dismisses the dialog without
 * changing screen state.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class Step2OkDialogListener implements DialogInterface.OnClickListener {
    final NewStep2Activity activity;

    Step2OkDialogListener(NewStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
