package com.garvazo.ipcam.device;

import java.util.Comparator;

final class RecordNameComparator implements Comparator {
    public int compare(Object obj, Object obj1)
    {
        CloudFileItem cloudfileiteminfo = (CloudFileItem)obj;
        CloudFileItem cloudfileiteminfo1 = (CloudFileItem)obj1;
        return cloudfileiteminfo.getRecordName().compareTo(cloudfileiteminfo1.getRecordName());
    }

    final Device device;

    RecordNameComparator(Device device)
    {
        this.device = device;
    }
}
