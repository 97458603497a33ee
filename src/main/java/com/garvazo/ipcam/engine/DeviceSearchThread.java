/*
 * Runs one LAN device search. On start it clears the manager's stop flag, schedules SearchTask on
 * the handler after one second, then calls the native search. The UI hears through the handler:
 * 2013 when the list changes and 2011 when the search ends.
 */
package com.garvazo.ipcam.engine;

import android.os.Handler;

import com.garvazo.ipcam.gui.UdtTools;

final class DeviceSearchThread extends Thread
{
  final CamManagerImpl manager;
  Runnable searchTask;
  Handler handler;

  DeviceSearchThread(CamManagerImpl camManager, Handler handler)
  {
    this.manager = camManager;
    this.searchTask = new SearchTask(this);
    this.handler = handler;
  }

  public final void notifyDevicesChanged()
  {
    // Once the manager is stopping, change messages are no longer sent.
    if (!this.manager.isStoped)
      this.handler.sendEmptyMessage(2013);
  }

  public final void notifySearchFinished()
  {
    this.handler.sendEmptyMessage(2011);
  }

  @Override
  public final void run()
  {
    this.manager.isStoped = false;
    // SearchTask runs on the handler's thread, not on this one, first after 1000 ms.
    this.handler.postDelayed(this.searchTask, 1000L);
    UdtTools.startSearch();
  }
}
