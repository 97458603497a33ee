/*
 * Applies delete results posted by the delete task, on the thread that owns this handler. Code 1
 * removes the item at arg1 and refreshes the adapter; code -1 only shows a failure toast.
 */
package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;

import com.garvazo.ipcam.utils.ToastUtils;

final class PlayBackHandler extends Handler {
    final PlayBack activity;

    PlayBackHandler(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int position = msg.arg1;
                // arg1 must still index the same item, or a different record would be removed from
                // the list.
                activity.fileItems.remove(position);
                activity.fileItems.size();
                activity.adapter.notifyDataSetChanged();
                ToastUtils.show(activity, "删除成功");
                return;
            case -1:
                ToastUtils.show(activity, "删除失败");
                return;
            default:
                return;
        }
    }
}
