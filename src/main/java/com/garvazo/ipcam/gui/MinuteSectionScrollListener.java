package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;

// Rebinds CIMMinuteSectionGridActivity's visible thumbnails when the scrolling stops.
final class MinuteSectionScrollListener extends RecyclerView.OnScrollListener {
    final CIMMinuteSectionGridActivity activity;

    MinuteSectionScrollListener(CIMMinuteSectionGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.activity.updateDisplayItems();
        }
    }
}
