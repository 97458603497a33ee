/*
 * Sizes one device row's picture area to a 16:9 height from its current width and stores both
 * numbers on the adapter.
 */
package com.garvazo.ipcam.utils;

import android.widget.RelativeLayout;

import com.garvazo.ipcam.gui.R;

final class ItemLayoutTask
        implements Runnable {
    final DeviceItemHolder holder;
    final DeviceListAdapter adapter;

    ItemLayoutTask(DeviceListAdapter deviceListAdapter, DeviceItemHolder itemHolder) {
        this.adapter = deviceListAdapter;
        this.holder = itemHolder;
    }

    @Override
    public final void run() {
        this.adapter.itemWidth = this.holder.pictureLayout.getWidth();
        // Division comes first: a width of 1080 gives 1080 / 16 = 67, times 9 = 603, not 607.
        this.adapter.itemHeight = this.adapter.itemWidth / 16 * 9;
        // This constructor copies only width and height, so the BELOW rule is added again to keep
        // the area under the title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.holder.pictureLayout.getLayoutParams());
        layoutParams.height = this.adapter.itemHeight;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.device_item_rl_title);
        this.holder.pictureLayout.setLayoutParams(layoutParams);
    }
}
