/*
 * One month of a year; days are filled by YearTable, and count is the sum of their image counts.
 */
package com.garvazo.ipcam.cloudImage;

import java.util.ArrayList;
import java.util.List;

public final class MonthTable {
    public int year;
    public int month;
    public int count;
    public List<DayTable> days;

    MonthTable(YearTable year, int month) {
        this.year = year.year;
        this.month = month;
        this.count = 0;
        this.days = new ArrayList<>(31);
    }
}
