package com.garvazo.ipcam.gui;

import android.util.Log;

import com.b.a.m;

final class ImageLoadListener implements m {
	final DayImageAdapter adapter;
	final GridItem item;
	final int position;

	public final void a() {
		item.slot++;
	}

	public final void b() {
		Log.w("CIMDayGridFragment", "onError: " + item.image.toString());
		adapter.fragment.recyclerView.getAdapter().notifyItemChanged(position);
	}

	ImageLoadListener(DayImageAdapter adapter, GridItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
}
