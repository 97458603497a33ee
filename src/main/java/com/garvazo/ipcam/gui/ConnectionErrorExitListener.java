/*
 * Dialog button handler for the connection error dialog that simply finishes the viewer activity
 * held by the owning dialog thread.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ConnectionErrorExitListener implements DialogInterface.OnClickListener {

    final ConnectionErrorDialogThread owner;

    ConnectionErrorExitListener(ConnectionErrorDialogThread thread)
    {
        owner = thread;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.viewer.finish();
    }
}
