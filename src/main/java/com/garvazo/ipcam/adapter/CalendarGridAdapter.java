package com.garvazo.ipcam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.ipcam.cloudImage.CloudImageManager;
import com.garvazo.ipcam.cloudImage.DayTable;
import com.garvazo.ipcam.cloudImage.MonthTable;

import java.util.Calendar;

/** One calendar page: the month's days from their weekday on, each with its image count. */
public class CalendarGridAdapter extends BaseAdapter {
    private final Context context;
    private final MonthTable month;
    private final int offset;

    public CalendarGridAdapter(Context context, int position) {
        this.context = context;
        this.month = CloudImageManager.getInstance().getMonthAt(position);
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.month.year, this.month.month - 1, 1);
        this.offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getOffset() {
        return this.offset;
    }

    @Override
    public int getCount() {
        return this.offset + this.month.days.size();
    }

    @Override
    public Object getItem(int position) {
        return position < this.offset ? null : this.month.days.get(position - this.offset);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= this.offset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(this.context);
        cell.setOrientation(LinearLayout.VERTICAL);
        DayTable day = (DayTable) getItem(position);
        if (day != null) {
            TextView dayView = new TextView(this.context);
            dayView.setText(String.valueOf(day.day));
            cell.addView(dayView);
            TextView countView = new TextView(this.context);
            countView.setText(day.imageCount > 0 ? CloudImageManager.formatImageCount(day.imageCount) + "张" : "");
            cell.addView(countView);
        }
        return cell;
    }
}
