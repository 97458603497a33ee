/*
 * View holder for hour header rows. It looks up the timestamp, count and expand text views once,
 * so that onBindViewHolder can fill them without repeating the lookups.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class HeaderViewHolder extends RecyclerView.ViewHolder {
	final DayImageAdapter adapter;
	TextView timestampView;
	TextView countView;
	TextView expandView;

	public HeaderViewHolder(DayImageAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.timestampView = ((TextView) itemView.findViewById(R.id.tv_timestamp));
		this.countView = ((TextView) itemView.findViewById(R.id.tv_count));
		this.expandView = ((TextView) itemView.findViewById(R.id.tv_expand));
	}
}
