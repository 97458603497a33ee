package com.garvazo.ipcam.gui;

import android.support.v7.app.AppCompatActivity;

// The cloud recordings screen: the cloud recordings issue writes it. So far only what the card
// recordings' player (engine/PlaybackEngine) needs to compile: the cloud listing key's parser,
// a key being <start yyyyMMddHHmmss>_<length in seconds>_<motion 0|1>.
public class CloudListActivity extends AppCompatActivity {
    public static CloudRecord parseCloudFile(String key, int size) {
        String[] parts = key.split("_");
        if (parts.length != 3 || parts[0].length() != 14 || !parts[1].matches("\\d+")) {
            return null;
        }
        CloudRecord record = new CloudRecord();
        record.fileName = key;
        record.startTime = parts[0];
        record.lastTime = parts[0];
        record.lastDuration = Long.parseLong(parts[1]);
        record.duration = record.lastDuration;
        record.size = size;
        record.hasMotion = "1".equals(parts[2]);
        record.merged = record.hasMotion;
        return record;
    }
}
