/*
 * Caches the views of one year row so that YearAdapter can bind them without searching the layout.
 * These are the year text, the total count text and, for each of the twelve months, a count label
 * and a clickable frame. Both arrays are indexed 0 to 11, where index i holds month number i + 1,
 * matching the loop in YearAdapter.onBindViewHolder.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class YearViewHolder extends RecyclerView.ViewHolder {
    final YearAdapter adapter;
    /**
     * Clickable frames, one per month; YearAdapter gives each a new MonthClickListener on every
     * bind.
     */
    View[] monthFrames = new View[12];
    /**
     * Month labels, which YearAdapter fills and hides for months without images.
     */
    TextView[] monthCounts = new TextView[12];
    TextView yearText;
    /**
     * Receives the year's total, already formatted by CloudImageManager.formatImageCountLabel.
     */
    TextView countText;

    /**
     * Looks up every view once. The layout must define all 26 ids, or the matching entry stays
     * null and binding it fails.
     */
    public YearViewHolder(YearAdapter adapter, View itemLayoutView) {
        super(itemLayoutView);
        this.adapter = adapter;
        this.yearText = (TextView) itemLayoutView.findViewById(R.id.tv_year);
        this.countText = (TextView) itemLayoutView.findViewById(R.id.tv_count);
        // The month1 to month12 ids map in order to indexes 0 to 11.
        this.monthCounts[0] = (TextView) itemLayoutView.findViewById(R.id.tv_month1_count);
        this.monthCounts[1] = (TextView) itemLayoutView.findViewById(R.id.tv_month2_count);
        this.monthCounts[2] = (TextView) itemLayoutView.findViewById(R.id.tv_month3_count);
        this.monthCounts[3] = (TextView) itemLayoutView.findViewById(R.id.tv_month4_count);
        this.monthCounts[4] = (TextView) itemLayoutView.findViewById(R.id.tv_month5_count);
        this.monthCounts[5] = (TextView) itemLayoutView.findViewById(R.id.tv_month6_count);
        this.monthCounts[6] = (TextView) itemLayoutView.findViewById(R.id.tv_month7_count);
        this.monthCounts[7] = (TextView) itemLayoutView.findViewById(R.id.tv_month8_count);
        this.monthCounts[8] = (TextView) itemLayoutView.findViewById(R.id.tv_month9_count);
        this.monthCounts[9] = (TextView) itemLayoutView.findViewById(R.id.tv_month10_count);
        this.monthCounts[10] = (TextView) itemLayoutView.findViewById(R.id.tv_month11_count);
        this.monthCounts[11] = (TextView) itemLayoutView.findViewById(R.id.tv_month12_count);
        // Frames follow the same order as the labels, so each frame and label at the same index
        // belong to the same month.
        this.monthFrames[0] = itemLayoutView.findViewById(R.id.frame_month1);

        this.monthFrames[1] = itemLayoutView.findViewById(R.id.frame_month2);
        this.monthFrames[2] = itemLayoutView.findViewById(R.id.frame_month3);
        this.monthFrames[3] = itemLayoutView.findViewById(R.id.frame_month4);
        this.monthFrames[4] = itemLayoutView.findViewById(R.id.frame_month5);
        this.monthFrames[5] = itemLayoutView.findViewById(R.id.frame_month6);
        this.monthFrames[6] = itemLayoutView.findViewById(R.id.frame_month7);
        this.monthFrames[7] = itemLayoutView.findViewById(R.id.frame_month8);
        this.monthFrames[8] = itemLayoutView.findViewById(R.id.frame_month9);
        this.monthFrames[9] = itemLayoutView.findViewById(R.id.frame_month10);
        this.monthFrames[10] = itemLayoutView.findViewById(R.id.frame_month11);
        this.monthFrames[11] = itemLayoutView.findViewById(R.id.frame_month12);
    }
}
