/*
 * RecyclerView adapter for the fragment's day grid, reading the fragment's items list on every
 * call. Kind 0 items become hour headers with a count, a label and an expand toggle, and kind 1
 * items become thumbnails. A thumbnail whose file exists is loaded by Picasso with a callback. A
 * missing one is queued on the fragment's imageLoadTask, whose progress listener redraws the cell
 * when it is visible.
 */
package com.garvazo.ipcam.gui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvazo.ipcam.cloudImage.CloudImageManager;

import java.io.File;

final class DayImageAdapter extends RecyclerView.Adapter {
	final DayGridFragment fragment;

	public final int getItemCount() {
		return this.fragment.items.size();
	}

	/**
	 * The item's kind doubles as the view type, so the cases 0 and 1 in onCreateViewHolder must
	 * match these kinds.
	 */
	public final int getItemViewType(int position) {
		return this.fragment.items.get(position).kind;
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GridItem item = this.fragment.items.get(position);
		if (item.kind == 1) {
			if ((holder instanceof ImageViewHolder)) {
				((ImageViewHolder)holder).imageView.setOnClickListener(new OpenMinuteViewListener(this.fragment,
						item.image));
				File file = new File(CloudImageManager.getInstance().getImagePath(item.image));
				if (file.exists()) {
					com.squareup.picasso.Picasso.with(this.fragment.getActivity()).load(file).fit().into(((ImageViewHolder)holder).imageView,
							new ImageLoadListener(this, item, position));
				} else {
					// The missing file is still handed to Picasso, which ties the request to this
					// recycled view; the download itself is queued below, and the cell is redrawn
					// once the loader reports progress for this position.
					com.squareup.picasso.Picasso.with(this.fragment.getActivity()).load(file).fit().into(((ImageViewHolder)holder).imageView);
					Log.d("CIMDayGridFragment", "onBindViewHolder: add position " + position + " "
							+ item.image.toString());
					// Requires imageLoadTask to be set already, as DayGridReloadTask does before
					// starting it.
					this.fragment.imageLoadTask.addTask(item.image, position, new VisibleItemRefresher(this));
				}
			}
		} else if (item.kind == 0) {
			if ((holder instanceof HeaderViewHolder)) {
				((HeaderViewHolder)holder).countView.setText(String.valueOf(item.imageCount) + "张");
				((HeaderViewHolder)holder).timestampView.setText(item.label);
				if (item.selected) {
					((HeaderViewHolder)holder).expandView.setText("收起");
				} else {
					((HeaderViewHolder)holder).expandView.setText("展开");
				}
				// Hours with at most 8 images hide the toggle but keep its space, so a count of 8
				// hides it and 9 shows it.
				if (item.hour.count <= 8) {
					((HeaderViewHolder)holder).expandView.setVisibility(View.INVISIBLE);
				} else {
					((HeaderViewHolder)holder).expandView.setVisibility(View.VISIBLE);
				}
				((HeaderViewHolder)holder).expandView.setOnClickListener(new HeaderClickListener(this, item, position));
			}
		}
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(this.fragment.getActivity());
		RecyclerView.ViewHolder viewHolder = null;
		View view;
		switch (viewType) {
			case 0:
				view = layoutInflater.inflate(R.layout.item_cim_day_header, parent, false);
				viewHolder = new HeaderViewHolder(this, view);
				break;
			case 1:
				view = layoutInflater.inflate(R.layout.item_cim_day_grid, parent, false);
				viewHolder = new ImageViewHolder(this, view);
				// four thumbnails per row at a 4:3 ratio
				int col = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
				// On a screen 1080 pixels wide, col is 270 and the height is 270*3/4 = 202 after
				// integer division.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(col, col * 3 / 4);
				((ImageViewHolder)viewHolder).imageView.setLayoutParams(params);
			default:
				break;
		}

		// Any view type other than 0 or 1 leaves the holder null.
		return viewHolder;
	}

	DayImageAdapter(DayGridFragment fragment) {
		this.fragment = fragment;
	}
}
