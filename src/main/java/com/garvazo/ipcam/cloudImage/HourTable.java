/*
 * One hour of a day: the date is copied from its DayTable, and count is the sum of its minutes'
 * stored images, filled by parseDayFile.
 */
package com.garvazo.ipcam.cloudImage;

import java.util.ArrayList;
import java.util.List;

public final class HourTable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int count;
    public List<MinuteTable> minutes;

    public HourTable(DayTable day, int hour) {
        this.count = 0;
        this.hour = hour;
        this.year = day.year;
        this.month = day.month;
        this.day = day.day;
        this.minutes = new ArrayList<>(60);
    }

    @Override
    public final String toString() {
        return String.format("%d-%02d-%02d %02d时", this.year, this.month, this.day, this.hour);
    }
}
