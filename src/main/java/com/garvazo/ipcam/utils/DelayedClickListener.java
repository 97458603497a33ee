/*
 * Counts clicks, and for each click posts a new ClickResetTask to run 300 ms later on the
 * handler's thread.
 */
package com.garvazo.ipcam.utils;

import android.os.Handler;
import android.view.View;

public final class DelayedClickListener implements View.OnClickListener {
    Handler handler;
    PlayerOverlayListener listener;
    int clickCount = 0;
    private static int delayMillis = 300;

    public DelayedClickListener(PlayerOverlayListener l) {
        listener = l;
        // A Handler made with no arguments binds to the constructing thread's Looper, so build
        // this listener on a thread that has one.
        handler = new Handler();
    }

    public final void onClick(View v) {
        clickCount++;
        handler.postDelayed(new ClickResetTask(this), delayMillis);
    }
}
