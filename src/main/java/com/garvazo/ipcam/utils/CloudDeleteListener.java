/*
 * Handles a click on a cloud list row's delete icon by opening the adapter's confirmation dialog;
 * it reads the holder's position at click time, so it follows the holder when the view is reused.
 */
package com.garvazo.ipcam.utils;

import android.view.View;

final class CloudDeleteListener implements View.OnClickListener {
    final CloudListAdapter adapter;
    final CloudItemHolder holder;

    CloudDeleteListener(final CloudListAdapter adapter, final CloudItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(final View view) {
        CloudListAdapter.showDeleteDialog(this.adapter, this.adapter.context, this.holder.position);
    }
}
