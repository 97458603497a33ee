/*
 * Restarts the fragment's background work: a new day-table parse and a fresh image loader, both
 * run on the shared AsyncTask thread pool.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

import com.garvazo.ipcam.cloudImage.ImageLoadTask;

final class DayGridReloadTask implements Runnable {
	final DayGridFragment fragment;

	DayGridReloadTask(DayGridFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		Log.d("CIMDayGridFragment", "run: runOnUiThread");
		new ParseDayTableTask(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		// The previous loader is stopped before its field is overwritten, after which nothing here
		// can reach it.
		if (this.fragment.imageLoadTask != null) {
			this.fragment.imageLoadTask.stop();
		}

		this.fragment.imageLoadTask = new ImageLoadTask();
		this.fragment.imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
