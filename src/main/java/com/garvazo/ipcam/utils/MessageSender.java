/*
 * Wraps a string as the obj of message code 2025 and queues it on the given handler.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.os.Message;

public final class MessageSender {
    public static void sendStringMessage(Handler handler, String msgContent)
    {
        Message msg = handler.obtainMessage();
        msg.what = 2025;
        msg.obj = msgContent;
        handler.sendMessage(msg);
    }
}
