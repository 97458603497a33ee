/*
 * Lets the day grid load images only while the list is still. Idle resumes the fragment's
 * imageLoadTask and re-binds visible cells that have not loaded. Dragging or settling pauses the
 * task and drops its queued work, so no requests pile up for cells scrolled past.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;

final class DayScrollListener extends RecyclerView.OnScrollListener {
    final DayGridFragment fragment;

    DayScrollListener(DayGridFragment dayGridFragment) {
        this.fragment = dayGridFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        switch (i) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // imageLoadTask must be set before the first scroll event, because every branch
                // uses it without a null check.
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
