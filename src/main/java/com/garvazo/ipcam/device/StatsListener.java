/*
 * Receives a StreamStats each time its per-second rates are recomputed.
 */
package com.garvazo.ipcam.device;

public interface StatsListener {
	void onStats(StreamStats stats);
}
