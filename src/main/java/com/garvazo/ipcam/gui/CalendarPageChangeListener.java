package com.garvazo.ipcam.gui;

import android.util.Log;

final class CalendarPageChangeListener implements android.support.v4.view.do_ {
    final CIMCalendarActivity activity;

    CalendarPageChangeListener(CIMCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int i) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
        if (i == 2) {
            Log.d("CIMCalendarActivity", "onPageScrollStateChanged: current item " + this.activity.viewPager.b());
            this.activity.currentIndex = this.activity.viewPager.b();
            this.activity.imageManager.setCurrentIndex(this.activity.currentIndex);
            this.activity.updateTitle(this.activity.imageManager.getCurrentMonthTitle());
        }
    }

    @Override
    public final void a(int i, float f) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
    }

    @Override
    public final void b(int i) {
        Log.d("CIMCalendarActivity", "onPageScrolled: " + i);
    }
}
