/*
 * Polled by long operations such as Device.searchRecords to stop early.
 */
package com.garvazo.ipcam.device;

public interface CancelCheck {
	
	boolean isCancelled();
}
