package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

final class CalendarPagerAdapter extends android.support.v4.view.bi {
    final CIMCalendarActivity activity;

    private CalendarPagerAdapter(CIMCalendarActivity activity) {
        this.activity = activity;
    }

    CalendarPagerAdapter(CIMCalendarActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final Object a(ViewGroup viewGroup, int i) {
        GridView gridView = this.activity.createMonthGrid(i);
        viewGroup.addView(gridView);
        gridView.setId(i);
        return gridView;
    }

    @Override
    public final void a(ViewGroup viewGroup, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final boolean a(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int b() {
        int countImages = this.activity.imageManager.countImages();
        Log.d("CIMCalendarActivity", "getCount: " + countImages);
        return countImages;
    }
}
