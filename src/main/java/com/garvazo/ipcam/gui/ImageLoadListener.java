/*
 * Picasso callback for a thumbnail whose file already existed. On success it increments the item's
 * loadCount. On failure it logs the image and asks the adapter to rebind that position, which runs
 * onBindViewHolder again.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;

import com.squareup.picasso.Callback;

final class ImageLoadListener implements Callback {
	final DayImageAdapter adapter;
	final GridItem item;
	final int position;

	public final void onSuccess() {
		item.loadCount++;
	}

	public final void onError() {
		Log.w("CIMDayGridFragment", "onError: " + item.image.toString());
		adapter.fragment.recyclerView.getAdapter().notifyItemChanged(position);
	}

	ImageLoadListener(DayImageAdapter adapter, GridItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
}
