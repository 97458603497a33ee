package com.garvazo.ipcam.gui;

final class MinutePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CIMMinuteSectionShowActivity activity;

    MinutePageChangeListener(CIMMinuteSectionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int index) {
        if (index == 2) {
            int pageIndex = this.activity.viewPager.getCurrentItem();
            this.activity.pageIndex = pageIndex;
        }
    }

    @Override
    public final void onPageScrolled(int index, float positionOffset, int px) {
    }

    @Override
    public final void onPageSelected(int index) {
    }
}
