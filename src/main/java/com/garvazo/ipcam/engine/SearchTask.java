package com.garvazo.ipcam.engine;

import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;

final class SearchTask
  implements Runnable
{
  final DeviceSearchThread searchThread;

  SearchTask(DeviceSearchThread paramDeviceSearchThread)
  {
    this.searchThread = paramDeviceSearchThread;
  }

  @Override
  public final void run()
  {
    String camId = UdtTools.fetchCamId();
    Log.d(CamManagerImpl.MyTAG, "cam id = " + camId);
    if (camId != null) {
      CamManagerImpl.aiThis = 1;
      this.searchThread.manager.addDeviceById(camId);
      this.searchThread.manager.devSearchThrd.notifySearchError();
    } else if (CamManagerImpl.aiThis++ >= 3) {
      this.searchThread.manager.isStoped = true;
      this.searchThread.handler.sendEmptyMessage(2013);
    }
    if (this.searchThread.manager.isStoped) {
      this.searchThread.manager.notifySearchDone();
      this.searchThread.handler.removeCallbacks(this.searchThread.searchTask);
      CamManagerImpl.aiThis = 1;
    } else {
      this.searchThread.handler.postDelayed(this.searchThread.searchTask, 350L);
    }
  }
}
