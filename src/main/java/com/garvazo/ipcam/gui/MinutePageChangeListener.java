/*
 * Tracks which page of the minute image pager the activity is on. When a scroll starts settling,
 * it saves the pager's current item to pageIndex; the other two callbacks do nothing.
 */
package com.garvazo.ipcam.gui;

import android.support.v4.view.ViewPager;

final class MinutePageChangeListener implements ViewPager.OnPageChangeListener {
    final CIMMinuteSectionShowActivity activity;

    MinutePageChangeListener(CIMMinuteSectionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the settling state triggers the save, so every other state change leaves pageIndex
        // as it was.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.activity.pageIndex = this.activity.viewPager.getCurrentItem();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
