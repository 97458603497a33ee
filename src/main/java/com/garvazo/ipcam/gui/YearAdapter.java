/*
 * Shows one row for each YearTable in the CloudImageManager's year list, with the year, its
 * formatted image count and twelve month cells. Each month cell shows its label, hides that label
 * when the month has no images, and opens the calendar through a MonthClickListener.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

final class YearAdapter extends RecyclerView.Adapter {
    final CIMYearActivity activity;

    YearAdapter(CIMYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The count is read live from the manager, so the adapter must be notified after the list
        // changes, as LoadYearTask does.
        return com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getYears().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YearViewHolder viewHolder = (YearViewHolder) holder;
        List years = com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getYears();
        com.garvazo.ipcam.cloudImage.YearTable yearTable = (com.garvazo.ipcam.cloudImage.YearTable) years.get(position);
        int totalCount = yearTable.getCount();
        String formatted = com.garvazo.ipcam.cloudImage.CloudImageManager.formatImageCountLabel(totalCount);
        viewHolder.countText.setText(formatted);
        viewHolder.yearText.setText(yearTable.getYearString());

        int month = 0;
        while (month < 12) {
            // Cells are 0-based and months are 1-based, so cell 0 gets month 1 and cell 11 gets
            // month 12.
            int monthNumber = month + 1;
            TextView[] monthLabels = viewHolder.monthCounts;
            monthLabels[month].setText(yearTable.getMonthLabel(monthNumber));
            // A new listener replaces the old one on each bind, and the frame stays clickable even
            // when the month is empty.
            viewHolder.monthFrames[month].setOnClickListener(new MonthClickListener(this, position, monthNumber));
            // Visibility is set both ways because a recycled holder keeps the state of the row it
            // showed before.
            if (yearTable.getMonthCount(monthNumber) > 0) {
                viewHolder.monthCounts[month].setVisibility(View.VISIBLE);
            } else {
                viewHolder.monthCounts[month].setVisibility(View.GONE);
            }
            ++month;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(R.layout.item_cim_year, parent, false);
        return new YearViewHolder(this, view);
    }
}
