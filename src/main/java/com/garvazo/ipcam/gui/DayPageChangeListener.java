package com.garvazo.ipcam.gui;

import android.support.v4.view.ViewPager;

final class DayPageChangeListener implements ViewPager.OnPageChangeListener {
    final CIMDayFragmentActivity activity;

    DayPageChangeListener(CIMDayFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.activity.imageManager.dayPos = this.activity.viewPager.getCurrentItem();
            this.activity.setToolbarTitle(this.activity.imageManager.getDateLabel());
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
