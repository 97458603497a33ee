/*
 * Holds one cloud video listing or a group of merged listings, where startTime is the first file's
 * start and lastTime and lastDuration describe the last file folded in.
 */
package com.garvazo.ipcam.gui;

public final class CloudRecord implements Comparable {

    public String fileName;
    public String startTime;
    public String lastTime;
    public long lastDuration;
    public long duration;
    public long size;
    public boolean hasMotion;
    public boolean merged;

    CloudRecord() {
    }

    @Override
    public final int compareTo(Object obj) {
        // Records with a null startTime sort after those with one; otherwise start times compare
        // as strings, ignoring case.
        CloudRecord other = (CloudRecord) obj;
        if (this.startTime == null)
            return other == null || other.startTime == null ? 0 : 1;
        return other == null || other.startTime == null ? -1 : this.startTime.compareToIgnoreCase(other.startTime);
    }

    @Override
    public final String toString() {
        return this.fileName + " start time  " + this.startTime + " last time " + this.lastTime + " : duration " + this.duration + "seconds  : has motion " + this.hasMotion + " : size " + this.size;
    }
}
