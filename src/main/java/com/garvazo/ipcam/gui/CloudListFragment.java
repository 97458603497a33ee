package com.garvazo.ipcam.gui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CloudListFragment extends Fragment {
    private PullToRefreshListView listView;
    private CloudListHost host;
    private ImageView listImageView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.host = (CloudListHost) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.device_n_fg_contentcam, viewGroup, false);
        this.listView = (PullToRefreshListView) inflate.findViewById(R.id.fg_list_view);
        this.host.setListView(this.listView);
        this.listImageView = (ImageView) inflate.findViewById(R.id.fg_list_iv);
        this.host.setListImage(this.listImageView);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
