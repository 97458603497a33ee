/*
 * Opens the minute image viewer for a clicked image. It flattens the current day's hours, minutes
 * and images, in that order, into one list of downloaded images and stores the clicked image's
 * position in that list as the manager's cursor. It then saves the list as the manager's items and
 * starts CIMMinuteSectionShowActivity, whose pages read the list by position.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OpenMinuteViewListener implements View.OnClickListener {
    final DayGridFragment owner;
    private com.garvazo.ipcam.cloudImage.ImageInfo image;

    OpenMinuteViewListener(DayGridFragment owner, com.garvazo.ipcam.cloudImage.ImageInfo image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        List images = new ArrayList();
        int index = 0;
        Iterator hourIterator = com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getCurrentDay().hours.iterator();
        while (true) {
            if (!hourIterator.hasNext()) {
                break;
            }
            com.garvazo.ipcam.cloudImage.HourTable hourTable = (com.garvazo.ipcam.cloudImage.HourTable) hourIterator.next();
            Iterator minuteIterator = hourTable.minutes.iterator();
            while (minuteIterator.hasNext()) {
                com.garvazo.ipcam.cloudImage.MinuteTable minuteTable = (com.garvazo.ipcam.cloudImage.MinuteTable) minuteIterator.next();
                for (com.garvazo.ipcam.cloudImage.ImageInfo imageInfo : (List<com.garvazo.ipcam.cloudImage.ImageInfo>) minuteTable.images) {
                    // Images that are not yet downloaded are skipped and do not advance index, so
                    // cursor is a position in the new list. For example, with A downloaded, B not,
                    // and C downloaded and clicked, cursor becomes 1.
                    if (imageInfo.downloaded) {
                        images.add(imageInfo);
                        if (imageInfo.isSameAs(this.image)) {
                            // If no downloaded image matches, cursor keeps its earlier value.
                            com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().cursor = index;
                            Log.d("CIMDayGridFragment", "onClick: index " + index + " " + imageInfo.toString());
                        }
                        index += 1;
                    }
                }
            }
        }
        com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().setItems(images);

        //启动CIMMinuteSectionShowActivity
        Context context = this.owner.getActivity();
        Intent intent = new Intent(context, CIMMinuteSectionShowActivity.class);
        this.owner.startActivity(intent);
    }
}
