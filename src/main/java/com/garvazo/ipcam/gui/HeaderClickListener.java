/*
 * Click handler for a header's expand toggle: it logs the header label and asks the fragment to
 * toggle the hour at the adapter position captured when the header was bound.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
	final DayImageAdapter adapter;
	final GridItem item;
	final int position;

	public final void onClick(View v) {
		Log.d("CIMDayGridFragment", "onClick: " + item.label + " position " + position);
		adapter.fragment.toggleHour(position);
	}

	HeaderClickListener(DayImageAdapter adapter, GridItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
}
