/*
 * Fetches parameters for one device on a background thread running a CamParasFetchTask, which is
 * given this object, the device and the handler. The map read by getParas is shared with that
 * task, and waitForParas blocks until the task ends or times out. Message 2100 goes to the handler
 * when either wait is interrupted.
 */
package com.garvazo.ipcam.engine;

import android.os.Handler;
import android.util.Log;

import com.garvazo.ipcam.device.Device;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CamParasSet
{
  private String TAG = "CamParasSetImp";
  private Thread paraThread = null;
  Map paras;

  public CamParasSet()
  {
    // LinkedHashMap keeps entries in insertion order.
    this.paras = new LinkedHashMap();
  }

  public final CamParasSet fetchParas(Device paramDevice, Handler paramHandler)
  {
    if (this.paraThread != null)
    {
      try
      {
        // Waits only 10 ms for an earlier fetch and then drops its reference and starts a new one.
        // The method always returns null, so results must be read through getParas.
        this.paraThread.join(10L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
        paramHandler.sendEmptyMessage(2100);
      }
      this.paraThread = null;
    }
    this.paraThread = new Thread(new CamParasFetchTask(this, paramDevice, paramHandler));
    this.paraThread.start();
    return null;
  }

  public final Map getParas()
  {
    return this.paras;
  }

  public final void waitForParas(Handler paramHandler)
  {
    if (this.paraThread != null)
    {
      try
      {
        // Blocks up to 30 seconds; the thread reference is then cleared whether or not the task
        // has finished.
        this.paraThread.join(30000L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
        paramHandler.sendEmptyMessage(2100);
      }
      this.paraThread = null;
    }
    else
    {
      Log.d(this.TAG, "###### why getCamParaThread == null");
    }
  }
}
