package com.garvazo.ipcam.utils;

public interface IntMapper
{
	int mapValue(int value);
}
