package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;

final class DayScrollListener extends RecyclerView.OnScrollListener {
    final DayGridFragment fragment;

    DayScrollListener(DayGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                this.fragment.imageLoadTask.resume();
                this.fragment.onFragmentVisible();
                return;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                this.fragment.imageLoadTask.pause();
                this.fragment.imageLoadTask.clearTasks();
                return;
            case RecyclerView.SCROLL_STATE_SETTLING:
                this.fragment.imageLoadTask.pause();
                this.fragment.imageLoadTask.clearTasks();
                return;
            default:
                return;
        }
    }
}
