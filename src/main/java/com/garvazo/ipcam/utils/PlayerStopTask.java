/*
 * Acts on the click count held by a DelayedClickListener: one click calls onStart, two call
 * onStop, and any other count calls neither. It then clears all of the handler's pending callbacks
 * and calls access$1700 on the owner.
 */
package com.garvazo.ipcam.utils;

final class PlayerStopTask implements Runnable {
    final DelayedClickListener owner;

    PlayerStopTask(final DelayedClickListener delayedClickListener) {
        this.owner = delayedClickListener;
    }

    public final void run() {
        if (this.owner.clickCount == 1) {
            this.owner.listener.onStart();
        } else if (this.owner.clickCount == 2) {
            this.owner.listener.onStop();
        }
        this.owner.handler.removeCallbacksAndMessages(null);
        DelayedClickListener.access$1700(this.owner);
    }
}
