/*
 * Handles the playback seek bar. seekTouching is set while the user drags. On release, the
 * progress becomes a seconds index, the matching 4-byte entry in seekTable gives the seek value,
 * the time label is updated and a SeekCommandTask sends the value.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;
import android.widget.SeekBar;

import com.garvazo.ipcam.utils.ByteUtils;
import com.garvazo.ipcam.utils.TimeUtils;

final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    final CamVideoViewer owner;

    VideoSeekListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.videoSeekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seekTouching = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seekTouching = false;

        // Each second spans 15 progress units and each table entry is 4 bytes; e.g. progress 45
        // gives second 3 and byte offset 12, and progress 50 also maps to second 3.
        int progress = seekBar.getProgress() / 15;
        int index = progress*4;
        Log.d(owner.logTag, "progress=" + progress + " " + index+" table2.length = " + (owner.seekTable != null ? owner.seekTable.length : 0));

        // If seekTable is null or too short for the entry, the release does nothing beyond the log
        // line.
        if ( owner.seekTable != null && owner.seekTable.length >= index + 4 ) {
            // The mask keeps the low 28 bits of the entry.
            int seek = ByteUtils.readInt( owner.seekTable, index ) & 0xFFFFFFF;

            Log.d(owner.logTag, "### onStopTrackingTouch  seek value=" + seekBar.getProgress() + " timeIndex = " + progress + "  index=" + index + "  seek value = " + seek);
            // Shown time is baseTime plus the second index in milliseconds; e.g. index 3 adds
            // 3000.
            owner.timeView.setTime(TimeUtils.formatDateTime(owner.baseTime + progress * 1000));
            new SeekCommandTask(owner).execute(new Integer[] { Integer.valueOf(seek) });
        }
    }
}
