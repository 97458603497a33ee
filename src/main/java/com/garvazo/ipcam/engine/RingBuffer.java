/*
 * Fixed 25600-byte circular byte queue: write appends at writePos and read removes from readPos,
 * both wrapping modulo the size, while count tracks the unread bytes.
 */
package com.garvazo.ipcam.engine;

public final class RingBuffer
{
  private int count;
  private byte[] data;
  private int readPos;
  private int size;
  private int writePos;

  public RingBuffer()
  {
    this.data = null;
    this.size = 0;
    this.readPos = 0;
    this.writePos = 0;
    this.count = 0;
    this.size = 25600;
    this.data = new byte[this.size];
  }

  public final int getCount()
  {
    return this.count;
  }

  /**
   * There is no bounds check, so callers must keep paramInt within getFreeSpace() or unread bytes
   * are overwritten. Example: writePos 25500 with 200 bytes fills 25500–25599 and then 0–99,
   * leaving writePos at 100.
   */
  public final void write(byte[] paramArrayOfByte, int paramInt)
  {
    for (int i = 0; i < paramInt; i++)
      this.data[(i + this.writePos) % this.size] = paramArrayOfByte[i];
    this.count = (paramInt + this.count);
    this.writePos += paramInt;
    this.writePos %= this.size;
  }

  public final int getFreeSpace()
  {
    return this.size - this.count;
  }

  /**
   * Callers must keep paramInt within getCount(); reading more drives count negative.
   */
  public final void read(byte[] paramArrayOfByte, int paramInt)
  {
    for (int i = 0; i < paramInt; i++)
      paramArrayOfByte[i] = this.data[(i + this.readPos) % this.size];
    this.count -= paramInt;
    this.readPos += paramInt;
    this.readPos %= this.size;
  }

  /**
   * Discards all buffered bytes without clearing the array.
   */
  public final void reset()
  {
    this.readPos = 0;
    this.writePos = 0;
    this.count = 0;
  }
}
