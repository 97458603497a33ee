/*
 * Keeps the calendar activity in step with the month pager. When a swipe starts settling, it
 * records the pager's current item as currentIndex, selects that month in the image manager and
 * sets the toolbar title to the manager's year-month label. The other two callbacks only log.
 */
package com.garvazo.ipcam.gui;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {
    final CIMCalendarActivity activity;

    CalendarPageChangeListener(CIMCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
        // Only the settling state triggers an update. By then getCurrentItem already reports the
        // page the pager is moving to.
        if (i == ViewPager.SCROLL_STATE_SETTLING) {
            Log.d("CIMCalendarActivity", "onPageScrollStateChanged: current item " + this.activity.viewPager.getCurrentItem());
            this.activity.currentIndex = this.activity.viewPager.getCurrentItem();
            this.activity.imageManager.selectPosition(this.activity.currentIndex);
            this.activity.setToolbarTitle(this.activity.imageManager.getYearMonthLabel());
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int px) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
    }

    @Override
    public final void onPageSelected(int i) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
    }
}
