package com.garvazo.ipcam.gui;

final class PopupDelayRunnable implements Runnable {
    final PopupActivity activity;

    PopupDelayRunnable(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public final void run() {
        // Advance the counter until its previous value divided by 16 is zero, then dismiss after a delay.
        while (true) {
            // Example: counter 3 gives 3 / 16 = 0, so one pass sleeps and leaves counter at 4.
            if (this.activity.counter++ / 16 == 0) {
                try {
                    // Blocks the calling thread for 1.5 s, so this must not run on the main
                    // thread.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Dismissal goes through the activity's handler, so it runs on that handler's
                // thread.
                this.activity.handler.sendEmptyMessage(1);
                return;
            }
        }
    }
}
