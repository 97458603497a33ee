package com.garvazo.ipcam.alarm;

import com.garvazo.ipcam.gui.UdtTools;

final class AlarmReadyTask
        implements Runnable
{
    final AlarmService service;

    AlarmReadyTask(AlarmService arg2)
    {
        this.service = arg2;
    }

    public final void run()
    {
        UdtTools.alarmReady();
    }
}
