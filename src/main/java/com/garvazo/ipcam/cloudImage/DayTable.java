/*
 * One calendar day of the cloud index: its date, the image count parsed from the year index, its
 * 0-based position in the year, and an hour, minute and second tree that exists only after
 * buildHours.
 */
package com.garvazo.ipcam.cloudImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayTable {
    public final int year; // 年
    public final int month; // 月
    public final int day; // 日
    public int imageCount;
    /**
     * Set by parseYearTableFile to the day's 0-based position from January 1; it drives the
     * retention check.
     */
    int offset; //文件索引
    public List<HourTable> hours;// hours

    public DayTable(MonthTable month, int day) {
        this.year = month.year;
        this.month = month.month;
        this.day = day;
        this.imageCount = 0;
        this.hours = new ArrayList<>(24);
    }

    /**
     * The old tree is cleared and then rebuilt with 24*60*60 = 86400 ImageInfo, numbered in order;
     * 01:02:03 gets index 3723.
     */
    public final void buildHours() {
        Iterator<HourTable> iterator = this.hours.iterator();
        while (iterator.hasNext()) {
            HourTable hour = iterator.next();
            Iterator<MinuteTable> minuteIterator = hour.minutes.iterator();
            while (minuteIterator.hasNext()) {
                minuteIterator.next().images.clear();
            }
            hour.minutes.clear();
        }

        this.hours.clear();

        // preallocate images
        for (int i = 0, j = 0; i < 24; i++) {
            HourTable hour = new HourTable(this, i);
            for (int ii = 0; ii < 60; ii++) {
                MinuteTable minute = new MinuteTable(hour, ii);
                for (int iii = 0; iii < 60; iii++, j++) {
                    ImageInfo image = new ImageInfo(minute, iii);
                    image.index = j;
                    minute.images.add(image);
                }
                hour.minutes.add(minute);
            }
            this.hours.add(hour);
        }
    }

    @Override
    public final String toString() {
        return String.format("%d-%02d-%02d", this.year, this.month, this.day);
    }
}
