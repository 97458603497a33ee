/*
 * Handles taps on one month's day grid. It turns the tapped cell into a day index on the shared
 * image manager and opens the day-detail activity only when that day has images.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvazo.ipcam.adapter.CalendarGridAdapter;

final class CalendarGridItemClickListener implements AdapterView.OnItemClickListener {
    final CIMCalendarActivity activity;
    final GridView gridView;

    CalendarGridItemClickListener(CIMCalendarActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CalendarGridAdapter dayGridAdapter = (CalendarGridAdapter) this.gridView.getAdapter();
        // The adapter's offset is subtracted from the grid position, so with an offset of 3 a tap
        // on cell 5 selects day 2. dayPos is written even when the day turns out to be empty and
        // nothing opens.
        this.activity.imageManager.dayPos = i - dayGridAdapter.getOffset();
        if (this.activity.imageManager.getCurrentDay().imageCount > 0) {
            this.activity.startActivity(new Intent(this.activity, CIMDayFragmentActivity.class));
        }
    }
}
