package com.garvazo.ipcam.gui;

import android.view.View;

import com.garvazo.ipcam.bean.RecordFile;

final class PlayBackClearConfirmListener implements View.OnClickListener {
    final PlayBack playBack;
    final int position;
    final FullWidthDialog dialog;

    PlayBackClearConfirmListener(PlayBack playBack, int position, FullWidthDialog dialog) {
        this.playBack = playBack;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int result;
        RecordFile first = playBack.adapter.getRecord(0);
        RecordFile last = playBack.adapter.getRecord(position - 1);
        String firstPath = first.getPath();
        String lastPath = last.getPath();
        result = playBack.fileManager.deleteFiles(firstPath, lastPath);
        if (result == 0) {
            playBack.selectedPosition = -1;
            playBack.fileItems.clear();
            playBack.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
