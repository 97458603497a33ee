package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.AdapterView;

final class DirItemClickListener
        implements AdapterView.OnItemClickListener
{
    final DirPreview preview;

    DirItemClickListener(DirPreview preview)
    {
        this.preview = preview;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String path = this.preview.dirAdapter.getPath(position);
        this.preview.navigateTo(path);
        this.preview.listView.requestFocusFromTouch();
        this.preview.listView.setSelection(position);
    }
}
