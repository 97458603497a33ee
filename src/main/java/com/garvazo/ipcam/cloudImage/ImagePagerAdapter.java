package com.garvazo.ipcam.cloudImage;

import android.support.v4.app.Fragment;
import android.support.v4.app.an;
import android.support.v4.app.az;

import java.util.List;

public final class ImagePagerAdapter extends az {
    private List fragments;

    /**
     * Initialize a new instance.
     * @param fm             fragment manager.
     * @param fragments list of fragments.
     */
    public ImagePagerAdapter(final an fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment a(final int i) {
        return fragments == null ? null :  (LazyFragment) fragments.get(i);
    }

    @Override
    public final int b() {
        return fragments == null ? 0 : fragments.size();
    }
}
