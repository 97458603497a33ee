/*
 * Span rule for the four-column day grid: hour headers fill a whole row and every other item takes
 * one column.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.GridLayoutManager;

final class DaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DayGridFragment fragment;

    DaySpanSizeLookup(DayGridFragment dayGridFragment) {
        this.fragment = dayGridFragment;
    }

    @Override
    public final int getSpanSize(int i) {
        // Reads the fragment's live items list, so the list must match the adapter at layout time.
        GridItem gridItem = this.fragment.items.get(i);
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
