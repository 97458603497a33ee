/*
 * List adapter that shows path strings, one TextView per row, and reuses recycled rows through a
 * FileItemHolder stored as the view's tag.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvazo.ipcam.gui.R;

import java.util.List;

public final class FileListAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater mInflater;

    public FileListAdapter(Context context, List items) {
        this.items = items;
        this.mInflater = LayoutInflater.from(context);
    }

    public final String getPath(int index) {
        // Items must be Strings; any other element fails this cast.
        return (String) items.get(index);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int index) {
        return getPath(index);
    }

    public final long getItemId(int index) {
        // The position doubles as the id, so ids shift whenever the list changes order or size.
        return index;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        FileItemHolder holder = new FileItemHolder();
        View v;
        if (convertView == null) {
            // Inflated without a parent, so layout params from the row's root element are not
            // applied.
            v = this.mInflater.inflate(R.layout.dir_preview_list_item, null);
            holder.pathView = (TextView) v.findViewById(R.id.file_path);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (FileItemHolder) v.getTag();
        }

        // Runs for both fresh and recycled rows, so a reused row always shows the path for the
        // current index.
        holder.pathView.setText((CharSequence) items.get(index));
        return v;
    }
}
