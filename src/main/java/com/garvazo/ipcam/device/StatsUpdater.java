/*
 * Turns StreamStats counters into per-second rates, reschedules itself each second on the stats
 * handler, reports to the listener, then resets the counters.
 */
package com.garvazo.ipcam.device;

final class StatsUpdater implements Runnable {
    public void run()
    {
        // Rescheduling comes first, so the tick keeps running even while there is no listener;
        // only stop ends it.
        stats.handler.postDelayed(stats.tick, 1000L);
        if(stats.listener != null)
        {
            long now = System.currentTimeMillis();
            if(now - stats.startTime != 0L)
            {
                // For example, 30 frames over 1000 ms gives 30 fps, and 51200 bytes over 1000 ms
                // gives a bitRate of 50 KB/s, since the byte rate is divided by 1024. Adding 0.5
                // rounds to the nearest whole number.
                stats.frameRate = (long)((float)stats.frameCount / (float)(now - stats.startTime) * 1000F + 0.5D);
                stats.bitRate = (long)((float)stats.bytesCount / (float)(now - stats.startTime) * 1000F / 1024F + 0.5D);
                stats.startTime = now;
                stats.listener.onStats(stats);
                stats.frameCount = 0L;
                stats.bytesCount = 0L;
            }
        }
    }

    final StreamStats stats;

    StatsUpdater(StreamStats stats)
    {
        this.stats = stats;
    }
}
