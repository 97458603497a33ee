package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;

final class NotifyAdapterRunnable implements Runnable {
    final ParseDayTableTask task;

    NotifyAdapterRunnable(ParseDayTableTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = this.task.owner.recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
    }
}
