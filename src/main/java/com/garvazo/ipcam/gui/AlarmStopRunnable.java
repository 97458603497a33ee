package com.garvazo.ipcam.gui;

final class AlarmStopRunnable
        implements Runnable
{
    final Alarm alarm;

    AlarmStopRunnable(Alarm alarm)
    {
        this.alarm = alarm;
    }

    @Override
    public final void run()
    {
        this.alarm.soundPool.stop(this.alarm.streamId);
    }
}
