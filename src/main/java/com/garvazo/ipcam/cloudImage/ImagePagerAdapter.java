/*
 * Supplies ViewPager pages straight from a caller-owned fragment list, one page per index, and
 * treats a null list as zero pages.
 */
package com.garvazo.ipcam.cloudImage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class ImagePagerAdapter extends FragmentPagerAdapter {
    private List fragments;

    /**
     * Initialize a new instance.
     * @param fm             fragment manager.
     * @param fragments list of fragments.
     */
    public ImagePagerAdapter(final FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(final int i) {
        // Each element is cast to LazyFragment, so any other element type throws
        // ClassCastException here.
        return fragments == null ? null :  (LazyFragment) fragments.get(i);
    }

    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
