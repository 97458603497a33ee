/*
 * Inflates the device-list layout and hands its pull-to-refresh list and image view to the hosting
 * activity, which does the rest of the list work through DeviceListHost.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class DeviceListFragment extends Fragment {
    private PullToRefreshListView listView;
    private DeviceListHost host;
    private ImageView listImageView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DeviceListHost, else this cast throws
        // ClassCastException. onAttach runs before onCreateView, so host is set by the time the
        // views are handed over.
        this.host = (DeviceListHost) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.device_n_fg_contentcam, viewGroup, false);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.fg_list_view);
        this.host.setListView(this.listView);
        this.listImageView = (ImageView) view.findViewById(R.id.fg_list_iv);
        this.host.setListImage(this.listImageView);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
