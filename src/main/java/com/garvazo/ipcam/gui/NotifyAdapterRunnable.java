/*
 * Runs on the view's message queue and tells the owning day grid's recycler adapter that all of
 * its data changed.
 */
package com.garvazo.ipcam.gui;

final class NotifyAdapterRunnable implements Runnable {
    final ParseDayTableTask task;

    NotifyAdapterRunnable(ParseDayTableTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
