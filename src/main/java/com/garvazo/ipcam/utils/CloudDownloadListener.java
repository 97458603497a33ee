/*
 * Handles a click on a cloud row's download button; it passes the row position fixed at creation
 * to the adapter's download callback, and does nothing when no callback was given.
 */
package com.garvazo.ipcam.utils;

import android.view.View;

final class CloudDownloadListener implements View.OnClickListener {
    final CloudListAdapter adapter;
    final int position;

    CloudDownloadListener(final CloudListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View view) {
        if (this.adapter.downloadListener != null) {
            this.adapter.downloadListener.onDownload(position);
        }
    }
}
