/*
 * One second of a day: the time is copied from its MinuteTable. downloaded means the day index
 * marks the second as stored, not that a local file exists; index is the second of the day, and
 * tarFile names the archive holding it.
 */
package com.garvazo.ipcam.cloudImage;

public final class ImageInfo {
    public final int second;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public boolean downloaded;
    public int index;
    public String tarFile;

    ImageInfo(MinuteTable minute, int second) {
        this.downloaded = false;
        this.second = second;
        this.year = minute.year;
        this.month = minute.month;
        this.day = minute.day;
        this.hour = minute.hour;
        this.minute = minute.minute;
    }

    /**
     * Compares the date and time fields only; index, downloaded and tarFile are ignored.
     */
    public final boolean isSameAs(ImageInfo info) {
        return info.year == this.year && info.month == this.month && info.day == this.day && info.hour == this.hour &&
                info.minute == this.minute && info.second == this.second;
    }

    @Override
    public final String toString() {
        return String.format("%02d月%02d日%02d时%02d分%02d秒", this.month, this.day, this.hour, this.minute, this.second);
    }
}
