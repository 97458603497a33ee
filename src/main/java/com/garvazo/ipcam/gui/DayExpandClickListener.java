/*
 * Toggles between expanded and collapsed hours in the day grid while keeping the user's place in
 * the list.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

final class DayExpandClickListener implements View.OnClickListener {
    final DayGridFragment fragment;

    DayExpandClickListener(DayGridFragment dayGridFragment) {
        this.fragment = dayGridFragment;
    }

    @Override
    public final void onClick(View view) {
        int findFirstCompletelyVisibleItemPosition = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // The first fully visible item is remembered before the list is rebuilt. A value of -1
        // means nothing is fully visible, and the item stays null, so the grid scrolls back to the
        // top.
        GridItem gridItem = findFirstCompletelyVisibleItemPosition == -1 ? null : this.fragment.items.get(findFirstCompletelyVisibleItemPosition);
        this.fragment.expandAll = !this.fragment.expandAll;
        DayGridFragment.parseHourList(this.fragment);
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        // This must run after the notify so it scrolls within the rebuilt list.
        DayGridFragment.findPositionWithItem(this.fragment, gridItem);
    }
}
