/*
 * Progress listener handed to the image loader. For a reported adapter position it asks the grid's
 * GridLayoutManager for the visible range and rebinds the item only when it falls inside. For
 * example, with a visible range of 4 to 19, position 7 is refreshed and 25 is ignored.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.GridLayoutManager;

import com.garvazo.ipcam.cloudImage.ProgressListener;

final class VisibleItemRefresher implements ProgressListener {
	final DayImageAdapter adapter;

	public final void onProgress(int position) {
		GridLayoutManager gridLayoutManager = (GridLayoutManager)this.adapter.fragment.recyclerView
				.getLayoutManager();
		int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
		int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
		if ((position >= firstVisibleItem) && (position <= lastVisibleItem)) {
			this.adapter.fragment.recyclerView.getAdapter().notifyItemChanged(position);
		}
	}

	VisibleItemRefresher(DayImageAdapter adapter) {
		this.adapter = adapter;
	}
}
