package com.garvazo.ipcam.gui;

import java.nio.ByteBuffer;

public final class VideoFrame
{
    public ByteBuffer buffer;
    public int frameRate;
    public String fileName;
    public int height;
    public int size;
    public int width;
}
