/*
 * Keeps the ImageView of one recycled grid cell. It is looked up once from the item layout, so
 * binding needn't search the view tree again.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

final class ImageViewHolder extends RecyclerView.ViewHolder {
    final DayImageAdapter adapter;
    ImageView imageView;

    public ImageViewHolder(DayImageAdapter adapter, View itemLayoutView) {
        super(itemLayoutView);
        this.adapter = adapter;
        imageView = (ImageView) itemLayoutView.findViewById(R.id.iv_image);
    }
}
