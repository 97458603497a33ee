package com.garvazo.ipcam.gui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DayExpandClickListener implements View.OnClickListener {
    final DayGridFragment fragment;

    DayExpandClickListener(DayGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int firstVisible = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        GridItem gridItem = firstVisible == RecyclerView.NO_POSITION ? null : this.fragment.items.get(firstVisible);
        this.fragment.expandAll = !this.fragment.expandAll;
        DayGridFragment.parseHourList(this.fragment);
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        DayGridFragment.findPositionWithItem(this.fragment, gridItem);
    }
}
