/*
 * Cancel handler for the width-adjusted login dialog. Like the plain login cancel, it sends empty
 * message 2103 to the caller's Handler before closing the dialog.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.view.View;

import com.garvazo.ipcam.gui.FullWidthDialog;

final class CancelLoginSizedListener implements View.OnClickListener {
    final Handler handler;
    final FullWidthDialog dialog;

    CancelLoginSizedListener(Handler handler, FullWidthDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.handler.sendEmptyMessage(2103);
        dialog.dismiss();
    }
}
