package com.garvazo.ipcam.device;

public class CloudFileItem {
    private final String recordName;
    private final String name;
    private final String startTime;
    private final String endTime;
    private final String sizeHex;
    private final String address;

    public CloudFileItem(String recordName, String name, String startTime, String endTime, String sizeHex, String address) {
        this.recordName = recordName;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sizeHex = sizeHex;
        this.address = address;
    }

    public String getRecordName() {
        return recordName;
    }
}
