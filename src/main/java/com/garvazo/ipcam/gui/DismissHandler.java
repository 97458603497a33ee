/*
 * Handler that dismisses the stored popup screen on every message it receives. The message's what
 * and contents are ignored.
 */
package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final PopupActivity activity;

    DismissHandler(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.dismiss();
    }
}
