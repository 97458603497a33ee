/*
 * When a day-pager swipe settles, stores the new page as the image manager's dayPos and shows that
 * day's date label in the toolbar. The other callbacks do nothing.
 */
package com.garvazo.ipcam.gui;

import android.support.v4.view.ViewPager;

final class DayPageChangeListener implements ViewPager.OnPageChangeListener {
    final CIMDayFragmentActivity activity;

    DayPageChangeListener(CIMDayFragmentActivity cIMDayFragmentActivity) {
        this.activity = cIMDayFragmentActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        if (i == ViewPager.SCROLL_STATE_SETTLING) {
            int current = this.activity.viewPager.getCurrentItem();
            // Pager pages map one-to-one to day positions, so the page index is stored as is.
            this.activity.imageManager.dayPos = current;
            this.activity.setToolbarTitle(this.activity.imageManager.getDateLabel());
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int px) {
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
