package com.garvazo.ipcam.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the items of a grid by an offset on every side. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int itemOffset;
    private GridItemListener listener;

    public void setItemOffset(Integer itemOffset) {
        this.itemOffset = itemOffset;
    }

    public void setListener(GridItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.itemOffset, this.itemOffset, this.itemOffset, this.itemOffset);
    }
}
