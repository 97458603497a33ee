package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.AdapterView;

final class DirItemClickListener
        implements AdapterView.OnItemClickListener
{
    final DirPreview preview;

    DirItemClickListener(DirPreview paramDirPreview)
    {
        this.preview = paramDirPreview;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        String str = this.preview.dirAdapter.getPath(paramInt);
        this.preview.navigateTo(str);
        this.preview.listView.requestFocusFromTouch();
        this.preview.listView.setSelection(paramInt);
    }
}
