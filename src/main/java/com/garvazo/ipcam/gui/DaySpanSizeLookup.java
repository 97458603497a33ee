package com.garvazo.ipcam.gui;

import android.support.v7.widget.GridLayoutManager;

final class DaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DayGridFragment fragment;

    DaySpanSizeLookup(DayGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        GridItem gridItem = this.fragment.items.get(position);
        // Hour headers span the whole row of 4
        switch (gridItem.kind) {
            case 0:
                return 4;
            case 1:
                return 1;
            default:
                return 1;
        }
    }
}
