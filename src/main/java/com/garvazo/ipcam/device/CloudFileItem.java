package com.garvazo.ipcam.device;

public class CloudFileItem {
    private final String recordName;
    private final String name;
    private final String startTime;
    private final String endTime;
    private final String sizeHex;
    private final String address;
    private String length;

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

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSizeHex() {
        return sizeHex;
    }

    public String getAddress() {
        return address;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
