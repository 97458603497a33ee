package com.garvazo.ipcam.gui;

final class AlarmStopRunnable
        implements Runnable
{
    final Alarm alarm;

    AlarmStopRunnable(Alarm paramAlarm)
    {
        this.alarm = paramAlarm;
    }

    @Override
    public final void run()
    {
        this.alarm.soundPool.stop(this.alarm.streamId);
    }
}
