package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.ImageInfo;
import com.squareup.picasso.Picasso;

import java.io.File;

// The thumbnails of CIMMinuteSectionGridActivity's images.
final class MinuteSectionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final CIMMinuteSectionGridActivity activity;

    MinuteSectionGridAdapter(CIMMinuteSectionGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.activity.cloudImages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_cim_day_grid, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageInfo image = (ImageInfo) this.activity.cloudImages.get(position);
        File file = new File(CloudImageManager.getInstance().getImagePath(image));
        Picasso.with(this.activity).load(file).fit().into((ImageView) holder.itemView.findViewById(R.id.iv_image));
    }
}
