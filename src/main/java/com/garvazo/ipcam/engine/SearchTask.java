/*
 * Asks the native layer for one discovered camera id per run and reposts itself every 350 ms until
 * the search stops.
 */
package com.garvazo.ipcam.engine;

import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;

final class SearchTask
  implements Runnable
{
  final DeviceSearchThread searchThread;

  SearchTask(DeviceSearchThread searchThread)
  {
    this.searchThread = searchThread;
  }

  @Override
  public final void run()
  {
    String camId = UdtTools.fetchCamId();
    Log.d(CamManagerImpl.MyTAG, "cam id = " + camId);
    // A hit resets the empty-poll counter, adds the id (duplicates are ignored) and signals a list
    // change.
    if (camId != null) {
      CamManagerImpl.emptyPolls = 1;
      this.searchThread.manager.addDeviceById(camId);
      this.searchThread.manager.searchThread.notifyDevicesChanged();
    } else if (CamManagerImpl.emptyPolls++ >= 3) {
      this.searchThread.manager.isStoped = true;
      this.searchThread.handler.sendEmptyMessage(2013);
    }
    // Once stopped, whether by this task or by stopSearch, it signals the finish, cancels pending
    // reposts and resets the counter for the next search.
    if (this.searchThread.manager.isStoped) {
      this.searchThread.manager.notifySearchDone();
      this.searchThread.handler.removeCallbacks(this.searchThread.searchTask);
      CamManagerImpl.emptyPolls = 1;
    } else {
      this.searchThread.handler.postDelayed(this.searchThread.searchTask, 350L);
    }
  }
}
