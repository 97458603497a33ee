/*
 * One minute of a day, with 60 ImageInfo added by buildHours; count is raised by parseDayFile for
 * each stored second.
 */
package com.garvazo.ipcam.cloudImage;

import java.util.ArrayList;
import java.util.List;

public final class MinuteTable {
    public final int year;
    public final int minute;
    public final int month;
    public final int day;
    public final int hour;
    public int count;

    public List<ImageInfo> images;

    MinuteTable(HourTable hour, int minute) {
        this.count = 0;
        this.minute = minute;
        this.year = hour.year;
        this.month = hour.month;
        this.day = hour.day;
        this.hour = hour.hour;
        this.images = new ArrayList<>(60);
    }
}
