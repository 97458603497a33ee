/*
 * Applies a delete result on the handler's thread: what 1 drops the row whose index is in arg1,
 * refreshes the list and shows a toast, what -1 shows a different toast, and any other code is
 * ignored.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.os.Message;

final class DeleteResultHandler
        extends Handler {
    final CloudListAdapter owner;

    DeleteResultHandler(CloudListAdapter cloudListAdapter) {
        super();
        this.owner = cloudListAdapter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // The entry is removed before notifyDataSetChanged so that the redraw sees the
                // shorter list.
                this.owner.items.remove(message.arg1);
                this.owner.notifyDataSetChanged();
                ToastUtils.show(this.owner.context, "\u5220\u9664\u6210\u529f");
                return;
            }
            case -1: {
                ToastUtils.show(this.owner.context, "\u5220\u9664\u5931\u8d25");
                return;
            }
        }
    }
}
