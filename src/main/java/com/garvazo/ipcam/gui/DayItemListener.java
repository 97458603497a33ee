package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.adapter.GridItemListener;

/**
 * Item listener handed to the day grid's spacing decoration; it keeps a reference to the fragment
 * and adds no methods.
 */
final class DayItemListener implements GridItemListener {
    final DayGridFragment fragment;

    DayItemListener(DayGridFragment dayGridFragment) {
        this.fragment = dayGridFragment;
    }
}
