/*
 * Orders CloudFileItem objects by comparing their record names as strings; Device.searchRecords
 * uses it to sort the fetched list. Other argument types throw ClassCastException.
 */
package com.garvazo.ipcam.device;

import java.util.Comparator;

final class RecordNameComparator implements Comparator {
    public int compare(Object first, Object second)
    {
        CloudFileItem firstItem = (CloudFileItem)first;
        CloudFileItem secondItem = (CloudFileItem)second;
        return firstItem.getRecordName().compareTo(secondItem.getRecordName());
    }

    final Device device;

    RecordNameComparator(Device device)
    {
        this.device = device;
    }
}
