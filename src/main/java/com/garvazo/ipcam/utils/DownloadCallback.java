/*
 * Callback handed a row position that returns an int result.
 */
package com.garvazo.ipcam.utils;

public interface DownloadCallback
{
	int onDownload(int position);
}
