/*
 * Click listener that builds a Message holding the stored code and the stored argument plus one;
 * an argument of 0 gives arg1 1.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    private int argument;
    private int messageCode;
	final DeviceListAdapter owner;

    MessageClickListener(DeviceListAdapter deviceListAdapter, int messageCode, int argument) {
		this.owner = deviceListAdapter;
        this.messageCode = messageCode;
        this.argument = argument;
    }

    public final void onClick(View v) {
        // The message goes to the adapter's context, cast to Handler.Callback, and is handled
        // synchronously with no queue; that context must implement the interface.
        Message msg = new Message();
        msg.what = this.messageCode;
		msg.arg1 = argument + 1;
        ((Handler.Callback) this.owner.context).handleMessage(msg);
    }
}
