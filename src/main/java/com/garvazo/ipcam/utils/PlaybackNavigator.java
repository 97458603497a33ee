/*
 * Process-wide cursor over two caller-supplied lists, each with its own current index: a file list
 * of CloudRecord entries and a record list of CloudFileItem entries. File stepping skips entries
 * without motion, while record stepping moves one slot at a time. Each step changes its index only
 * when it returns an entry, so a null result leaves the position where it was.
 */
package com.garvazo.ipcam.utils;

import com.garvazo.ipcam.device.CloudFileItem;
import com.garvazo.ipcam.gui.CloudRecord;

import java.util.List;

public final class PlaybackNavigator {
    private static PlaybackNavigator instance = null;

    private List fileList;
    private int fileIndex;

    private List recordList;
    private int recordIndex;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static PlaybackNavigator getInstance() {
        if (instance == null) {
            instance = new PlaybackNavigator();
        }
        return instance;
    }

    public final void setFileList(List files, int currentIndex) {
        // The caller's list object itself is kept, so later changes to it show up here;
        // currentIndex is not range-checked.
        this.fileList = files;
        this.fileIndex = currentIndex;
    }

    public final CloudRecord nextFile() {
        CloudRecord result;
        if (this.fileList == null || this.fileList.isEmpty()) {
            result = null;
        } else if ((this.fileIndex + 1) < this.fileList.size()) {
            int i;
            // Example: with index 2 in six entries, where entry 3 lacks motion and entry 4 has it,
            // this returns entry 4 and sets the index to 4. If no later entry has motion, it
            // returns null and the index stays 2.
            for (i = this.fileIndex + 1; i < this.fileList.size(); i++) {

                result = ((CloudRecord) this.fileList.get(i));
                if (result.hasMotion) {
                    this.fileIndex = i;
                    return result;
                }
            }
            result = null;
        } else {
            result = null;
        }
        return result;
    }

    public final void setRecordList(List records, int currentIndex) {
        this.recordList = records;
        this.recordIndex = currentIndex;
    }

    public final CloudRecord previousFile() {
        CloudRecord result;
        if (this.fileList == null || this.fileList.isEmpty()) {
            result = null;
        } else if (this.fileIndex != 0) {
            int i;
            for (i = this.fileIndex - 1; i >= 0; i--) {
                result = ((CloudRecord) this.fileList.get(i));
                if (result.hasMotion) {
                    this.fileIndex = i;
                    return result;
                }
            }
            result = null;
        } else {
            result = null;
        }
        return result;
    }

    public final CloudFileItem nextRecord() {
        CloudFileItem result;
        if (this.recordList == null || this.recordList.isEmpty()
                || (this.recordIndex + 1) >= this.recordList.size()) {
            result = null;
        } else {
            // Unlike file stepping, every record counts here; at the last index the method returns
            // null and the index does not move.
            this.recordIndex++;
            result = (CloudFileItem) this.recordList.get(this.recordIndex);
        }
        return result;
    }

    public final CloudFileItem previousRecord() {
        CloudFileItem result;
        if (this.recordList == null || this.recordList.isEmpty() || this.recordIndex == 0) {
            result = null;
        } else {
            this.recordIndex--;
            result = (CloudFileItem) this.recordList.get(this.recordIndex);
        }
        return result;
    }
}
