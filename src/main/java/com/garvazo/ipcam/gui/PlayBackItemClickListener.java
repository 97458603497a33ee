/*
 * Tapping a record stores its position, hands the whole record list and that index to the shared
 * playback navigator, then starts playing the record by name.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.AdapterView;

import com.garvazo.ipcam.device.CloudFileItem;
import com.garvazo.ipcam.utils.PlaybackNavigator;

final class PlayBackItemClickListener implements AdapterView.OnItemClickListener {
    final PlayBack activity;

    PlayBackItemClickListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        CloudFileItem fileItem = activity.fileItems.get(activity.selectedPosition);
        if (fileItem != null) {
            // The navigator receives the list before playback starts, so the player can step to
            // neighbouring records.
            PlaybackNavigator.getInstance().setRecordList(activity.fileItems, activity.selectedPosition);
            String recordName = fileItem.getRecordName();
            activity.playFile(recordName);
        }
    }
}
