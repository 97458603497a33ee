/*
 * Lets DeviceListFragment pass its list and image views to the activity.
 */
package com.garvazo.ipcam.gui;

import android.widget.ImageView;

public interface DeviceListHost {
    void setListImage(ImageView imageView);

    void setListView(PullToRefreshListView listView);
}
