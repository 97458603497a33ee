/*
 * Handles a click on a playback video row's delete icon by passing its fixed row position to the
 * adapter's listener, which must be set through setListener beforehand.
 */
package com.garvazo.ipcam.utils;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final PlayBackVideoAdapter adapter;
    final int position;

    DeleteClickListener(final PlayBackVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View view) {
        this.adapter.listener.onDelete(this.position);
    }
}
