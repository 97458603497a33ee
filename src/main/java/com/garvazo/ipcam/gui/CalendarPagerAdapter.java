/*
 * Pager adapter whose pages are month grids. Each page is a GridView built by
 * CIMCalendarActivity.createMonthGrid and used directly as the page key. The page count is the
 * image manager's month count, read fresh on each call.
 */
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

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument form.
     */
    CalendarPagerAdapter(CIMCalendarActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        GridView gridView = CIMCalendarActivity.createMonthGrid(this.activity, i);
        viewGroup.addView(gridView);
        // The grid's view id is set to its page position.
        gridView.setId(i);
        return gridView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // object.
        return view == obj;
    }

    // A reload of the store draws every page anew.
    @Override
    public final int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        int countImages = this.activity.imageManager.countMonths();
        Log.d("CIMCalendarActivity", "getCount: " + countImages);
        return countImages;
    }
}
