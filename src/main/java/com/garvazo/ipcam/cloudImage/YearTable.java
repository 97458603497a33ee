/*
 * One calendar year, built at construction with 12 months and the right day count for each,
 * including leap Februaries. count and the month counts are filled by parseYearTableFile.
 */
package com.garvazo.ipcam.cloudImage;

import java.util.ArrayList;
import java.util.List;

public final class YearTable {
    int year;
    int count;
    List<MonthTable> months;

    YearTable(int year) {
        this.count = 0;
        this.year = year;
        this.months = new ArrayList<>(12);
        this.buildMonths();
    }

    private void buildMonths() {
        for (int i = 0; i < 12; ++i) {
            MonthTable month = new MonthTable(this, i + 1);
            int daycount = CloudImageManager.daysInMonth(this.year, i + 1);
            for (int ii = 0; ii < daycount; ii++) {
                DayTable day = new DayTable(month, ii + 1);
                month.days.add(day);
            }
            this.months.add(month);
        }
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * month is 1-based; -1 means out of range.
     */
    public final int getMonthCount(int month) {
        return (month <= 0 || month > 12) || (this.months.isEmpty() || this.months.size() < month) ? -1 :
                this.months.get(month - 1).count;
    }

    /**
     * Years are below 10000, so the count formatter gives plain digits.
     */
    public final String getYearString() {
        return CloudImageManager.formatImageCountLabel(this.year);
    }

    /**
     * Returns null for a month out of range, an empty string for zero images, and a count of ten
     * thousand or more in 万 units.
     */
    public final String getMonthLabel(int month) {
        String label = null;
        if ((month > 0) && (month <= 12) && (!this.months.isEmpty()) && (this.months.size() >= month)) {
            int count = this.months.get(month - 1).count;
            label = count <= 0 ? "" : count >= 10000 ?
                            String.format("%d万", count / 10000) :
                            String.valueOf(count);
        }
        return label;
    }
}
