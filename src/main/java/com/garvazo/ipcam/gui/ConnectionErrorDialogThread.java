/*
 * Shows a network error dialog from its own worker thread. The dialog cannot be dismissed by back
 * or outside touches, so the user must pick either the airplane settings listener or the exit
 * listener. Both listeners are given this thread, which lets them reach the viewer and context it
 * holds.
 */
package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

final class ConnectionErrorDialogThread extends Thread {

    final CamVideoViewer viewer;

    final Context context;

    ConnectionErrorDialogThread(CamVideoViewer viewer, Context context) {
        this.viewer = viewer;
        this.context = context;
    }

    public final void run() {
        AlertDialog.Builder builder;
        // A thread that is not the main thread needs its own Looper before a dialog is built on
        // it, or creating the dialog throws.
        Looper.prepare();
        builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.webcam_network_invalid_title_str))
                .setCancelable(false)
                .setMessage(context.getResources().getString(R.string.webcam_network_invalid_message_str))
                .setNeutralButton(context.getResources().getString(R.string.webcam_network_invalid_open), new AirplaneSettingsListener(this))
                .setNegativeButton(context.getResources().getString(R.string.webcam_network_invalid_cancle), new ConnectionErrorExitListener(this))
                .create().show();
        // Blocks here and dispatches the dialog's events on this thread for as long as the looper
        // runs.
        Looper.loop();
    }
}
