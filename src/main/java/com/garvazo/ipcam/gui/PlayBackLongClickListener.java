/*
 * A long press only records the pressed position. Returning false leaves the event unconsumed, so
 * the framework's default long-press handling, such as a context menu, still runs.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.AdapterView;

final class PlayBackLongClickListener implements AdapterView.OnItemLongClickListener {
    final PlayBack activity;

    PlayBackLongClickListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        return false;
    }
}
