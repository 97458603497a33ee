package com.garvazo.ipcam.utils;

public interface DownloadCallback
{
	int mapValue(int value);
}
