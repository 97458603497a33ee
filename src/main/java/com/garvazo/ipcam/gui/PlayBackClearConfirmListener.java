/*
 * Confirm button of the clear-all dialog. It asks the device to delete the record range from the
 * first to the last of count adapter items; on a 0 return it empties the list and resets the
 * selection.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

import com.garvazo.ipcam.device.CloudFileItem;

final class PlayBackClearConfirmListener implements View.OnClickListener {
    final PlayBack playBack;
    final int count;
    final FullWidthDialog dialog;

    PlayBackClearConfirmListener(PlayBack playBack, int count, FullWidthDialog dialog) {
        this.playBack = playBack;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int result;
        CloudFileItem first = playBack.adapter.getVideoItem(0);
        // count must be at least 1, because count - 1 is used as the index of the last item.
        CloudFileItem last = playBack.adapter.getVideoItem(count - 1);
        String firstPath = first.getRecordName();
        String lastPath = last.getRecordName();
        result = playBack.device.deleteFile(firstPath, lastPath);
        if (result == 0) {
            playBack.selectedPosition = -1;
            playBack.fileItems.clear();
            playBack.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
