/*
 * Polls the service once a second until its stopped flag is set. Each time isHome reports true, it
 * stops the service and finishes the device manager, which must already be set through
 * LocalBinder.
 */
package com.garvazo.ipcam.utils;

final class HomeCheckThread extends Thread {
    final CheckIsHomeService service;

    HomeCheckThread(final CheckIsHomeService service) {
        super();
        this.service = service;
    }

    public final void run() {
        super.run();
        while (!this.service.stopped) {
            if (CheckIsHomeService.isHome(this.service)) {
                this.service.stopSelf();
                this.service.deviceManager.finish();
            }
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
