/*
 * Runnable that calls UdtTools.alarmReady, letting AlarmService.onCreate run that call on its own
 * thread.
 */
package com.garvazo.ipcam.alarm;

import com.garvazo.ipcam.gui.UdtTools;

final class AlarmReadyTask
        implements Runnable
{
    final AlarmService service;

    AlarmReadyTask(AlarmService service)
    {
        this.service = service;
    }

    public final void run()
    {
        UdtTools.alarmReady();
    }
}
