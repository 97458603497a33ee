package com.garvazo.ipcam.utils;

import android.view.View;

final class CloudDeleteListener implements View.OnClickListener {
    final DeviceListController adapter;
    final ListItemViews holder;

    CloudDeleteListener(final DeviceListController adapter, final ListItemViews holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(final View view) {
        DeviceListController.showDeleteDialog(this.adapter, this.adapter.context, this.holder.position);
    }
}
