/*
 * Opens the calendar for one month of one year. A click shows a toast with the month label, stores
 * the year and month positions in the activity's CloudImageManager for the calendar screen to
 * read, and starts CIMCalendarActivity.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

import com.garvazo.ipcam.utils.ToastUtils;

final class MonthClickListener implements View.OnClickListener {
    final YearAdapter adapter;
    private int yearIndex;
    private int monthIndex;

    /**
     * yearIndex indexes the manager's year list. monthIndex is the 1-based month number that
     * YearAdapter passes, for example 1 for the first month cell.
     */
    MonthClickListener(YearAdapter adapter, int yearIndex, int monthIndex) {
        this.adapter = adapter;
        this.yearIndex = yearIndex;
        this.monthIndex = monthIndex;
    }

    @Override
    public final void onClick(View view) {
        com.garvazo.ipcam.cloudImage.YearTable selectedYear = (com.garvazo.ipcam.cloudImage.YearTable) com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getYears().get(yearIndex);
        String monthLabel = selectedYear.getMonthLabel(monthIndex);
        String message = "有图片 " + monthLabel;
        ToastUtils.show(this.adapter.activity, message);
        this.adapter.activity.cloudImageManager.yearPos = yearIndex;
        this.adapter.activity.cloudImageManager.monthPos = monthIndex;
        Intent intent = new Intent(this.adapter.activity, CIMCalendarActivity.class);
        this.adapter.activity.startActivity(intent);
    }
}
