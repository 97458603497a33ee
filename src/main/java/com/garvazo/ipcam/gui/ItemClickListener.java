/*
 * Handles taps in the cloud record list. A record whose merged flag is false only shows a fixed
 * toast message. A merged record is registered with PlaybackNavigator together with its position
 * and then opened in CloudPlayerActivity, with device id, user name, start time, computed end time
 * and duration passed as extras.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.PlaybackNavigator;

final class ItemClickListener implements AdapterView.OnItemClickListener
{

    final CloudListActivity owner;

    ItemClickListener(CloudListActivity activity)
    {
        owner = activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        Log.d("CloudListActivity", "clicked item " + position);
        CloudRecord file = (CloudRecord)owner.fileList.get(position);
        if(!file.merged)
        {
            Toast.makeText(owner, "\u5F53\u524D\u65F6\u6BB5\u6CA1\u6709\u7269\u4F53\u79FB\u52A8", Toast.LENGTH_LONG).show();
        } else
        {
            // The navigator singleton receives the full list and the tapped position before the
            // player activity starts.
            PlaybackNavigator.getInstance().setFileList(owner.fileList, position);
            String timeStart = file.startTime;
            // End time is the last segment's start plus its length in seconds; e.g. a lastDuration
            // of 30 adds 30000 ms to the parsed lastTime.
            long startTime = DateUtils.parseCompactTime(file.lastTime);
            long endTime = startTime + file.lastDuration * 1000L;
            String timeEnd = DateUtils.formatCompactTime(endTime);
            Intent intent = new Intent(owner, CloudPlayerActivity.class);
            intent.putExtra("ID", owner.deviceId);
            intent.putExtra("USER_NAME", owner.userName);
            // START_TIME keeps the record's own string, while END_TIME is reformatted from the
            // computed milliseconds.
            intent.putExtra("START_TIME", timeStart);
            intent.putExtra("END_TIME", timeEnd);
            intent.putExtra("DURATION", file.duration);
            owner.startActivity(intent);
        }
    }
}
