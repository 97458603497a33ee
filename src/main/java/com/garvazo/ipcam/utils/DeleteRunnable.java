/*
 * Deletes cloud records for one row: it opens a CloudSession from the activity's base path and
 * user name, has UdtTools.cloudReceiverDelete remove the target between the adapter's start and
 * end times, and posts the outcome with the row position to the adapter's handler before
 * disconnecting.
 */
package com.garvazo.ipcam.utils;

import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.engine.CloudSession;
import com.garvazo.ipcam.gui.CloudListActivity;
import com.garvazo.ipcam.gui.UdtTools;

final class DeleteRunnable
        implements Runnable {
    final CloudListAdapter owner;
    final int position;

    DeleteRunnable(CloudListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        // The adapter's context must be a CloudListActivity, or these casts throw
        // ClassCastException.
        CloudSession session = new CloudSession(((CloudListActivity) this.owner.context).getBasePath(), ((CloudListActivity) this.owner.context).getUserName());
        session.connect();
        int n = UdtTools.cloudReceiverDelete(session.getHandle(), CloudListAdapter.getDeleteTarget(this.owner), CloudListAdapter.parseDeleteTime(this.owner.startTimeText), CloudListAdapter.parseDeleteTime(this.owner.endTimeText));
        Log.d("Delete", "UdtTools.publishMessage \u8fd4\u56de\u503c is " + n);
        Message message = new Message();
        // Any negative return counts as failure; zero and above count as success.
        if (n < 0) {
            message.what = -1;
        } else {
            message.what = 1;
        }
        message.arg1 = this.position;
        this.owner.handler.sendMessage(message);
        session.disconnect();
    }
}
