/*
 * Wraps one native cloud connection for a camera: connect stores the handle that the read and list
 * calls pass to UdtTools, and disconnect releases it. A handle of 0 means not connected, and
 * finalize disconnects as a fallback.
 */
package com.garvazo.ipcam.engine;

import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;

import java.nio.ByteBuffer;

public final class CloudSession
{
  private String address;
  private String camId;
  private int handle;
  private String videoPath;

  public CloudSession(String cloudUrl, String camId)
  {
    this.address = cloudUrl;
    this.camId = camId;
    // For example, cloudUrl "u" and camId "c" give "u/c/video/", the folder that listVideos
    // queries.
    this.videoPath = String.format("%s/%s/video/", cloudUrl, camId);
  }

  public final int getHandle()
  {
    return this.handle;
  }

  public final int readVideo(String relativePath, ByteBuffer buffer, int offset, int length)
  {
    // The caller's offset and length go through unchanged, with 0 passed between them.
    return   UdtTools.cloudReceiverRead(this.handle, relativePath, buffer, offset, 0, length);
  }

  public final String listVideos(String begDate, String endDate)
  {
    return   UdtTools.cloudReceiverList(this.handle, this.videoPath, begDate, endDate);
  }

  public final int connect()
  {
    this.handle = UdtTools.cloudConnect(this.address);
    Log.d("CloudReceiver", "connect: " + this.handle);
    return this.handle;
  }

  public final void disconnect()
  {
    // The zero check means repeated disconnects, including the one from finalize, release the
    // handle only once.
    if (this.handle != 0)
    {
      UdtTools.cloudDisconnect(this.handle);
      Log.d("CloudReceiver", "disconnect: " + this.handle);
      this.handle = 0;
    }
  }

  @Override
  protected final void finalize()
    throws Throwable
  {
    super.finalize();
    disconnect();
  }
}
