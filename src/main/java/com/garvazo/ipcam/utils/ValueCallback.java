/*
 * Callback that is handed a single new integer value.
 */
package com.garvazo.ipcam.utils;

public interface ValueCallback
{
	void onValueChanged(int value);
}
