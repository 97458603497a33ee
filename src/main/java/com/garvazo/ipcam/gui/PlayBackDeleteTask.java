/*
 * Runnable that deletes one record on the device and reports to the playback handler: what 1 with
 * the position on a 0 return, what -1 otherwise.
 */
package com.garvazo.ipcam.gui;

import android.os.Message;
import android.util.Log;

import com.garvazo.ipcam.device.CloudFileItem;

final class PlayBackDeleteTask implements Runnable {
    final PlayBack playBack;
    final int position;

    PlayBackDeleteTask(PlayBack playBack, int position) {
        this.playBack = playBack;
        this.position = position;
    }

    @Override
    public final void run() {
        int result;
        CloudFileItem fileItem = playBack.fileItems.get(position);
        String recordName = fileItem.getRecordName();
        // Passing the same name as both bounds limits the delete to that single record.
        result = playBack.device.deleteFile(recordName, recordName);
        Log.d(playBack.tag, "deleteThread: 返回值 is " + result);
        Message message = new Message();
        if (result == 0) {
            message.what = 1;
            message.arg1 = position;
        } else {
            message.what = -1;
        }
        playBack.handler.sendMessage(message);
    }
}
