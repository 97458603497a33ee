package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

final class CalendarPagerAdapter extends android.support.v4.view.PagerAdapter {
    final CIMCalendarActivity activity;

    CalendarPagerAdapter(CIMCalendarActivity activity) {
        this.activity = activity;
    }

    CalendarPagerAdapter(CIMCalendarActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = CIMCalendarActivity.createMonthGrid(this.activity, position);
        container.addView(gridView);
        gridView.setId(position);
        return gridView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // A reload of the store draws every page anew.
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        int countImages = this.activity.imageManager.countMonths();
        Log.d("CIMCalendarActivity", "getCount: " + countImages);
        return countImages;
    }
}
