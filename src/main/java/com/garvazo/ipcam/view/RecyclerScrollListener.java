/*
 * Scroll listener built by AutoLoadRecyclerView with a reference to it; both callbacks only
 * forward to the base class.
 */
package com.garvazo.ipcam.view;

import android.support.v7.widget.RecyclerView;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set once; inside the callbacks, their parameter of the same name shadows it.
     */
    final AutoLoadRecyclerView recyclerView;
    RecyclerScrollListener(AutoLoadRecyclerView autoLoadRecyclerView){
        recyclerView = autoLoadRecyclerView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
