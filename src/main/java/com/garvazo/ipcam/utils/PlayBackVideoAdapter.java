/*
 * Feeds a list view with playback video rows from a list of CloudFileItem. getView fills each row
 * with a numbered title, start and end time, address, size and length, and wires the delete icon
 * to a DeleteClickListener. The DeleteCallback set through setListener does the deleting and
 * receives the row position.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvazo.ipcam.device.CloudFileItem;
import com.garvazo.ipcam.gui.R;

import java.util.List;

public final class PlayBackVideoAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0.
     */
    private List items;
    DeleteCallback listener;
    private LayoutInflater inflater;
    private Context context;

    public PlayBackVideoAdapter(final List items, final Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final CloudFileItem getVideoItem(final int index) {
        return (CloudFileItem) this.items.get(index);
    }

    public final void setListener(final DeleteCallback listener) {
        this.listener = listener;
    }

    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.getVideoItem(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        // A fresh holder is built here, but it is replaced by the tagged one when the view is
        // reused.
        ViewHolder holder = new ViewHolder();
        final CloudFileItem videoItem = this.getVideoItem(position);
        if (convertView == null) {
            // Inflated without a parent, so layout params on the row layout's root are not
            // applied.
            convertView = this.inflater.inflate(R.layout.play_back_video_list_item, null);
            holder.previewType = (TextView) convertView.findViewById(R.id.video_preview_type);
            holder.startTime = (TextView) convertView.findViewById(R.id.video_preview_start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.video_preview_end_time);
            holder.address = (TextView) convertView.findViewById(R.id.play_back_video_address);
            holder.size = (TextView) convertView.findViewById(R.id.play_back_video_size);
            holder.length = (TextView) convertView.findViewById(R.id.play_back_video_length);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.play_back_video_delete_iv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is the label text followed by the 1-based position, so row 0 shows the label
        // followed by 1.
        holder.previewType.setText("" + this.context.getResources().getText(R.string.video_preview_name_str) + (position + 1));
        holder.startTime.setText(TimeUtils.formatDottedDateTime(videoItem.getStartTime()));
        holder.endTime.setText(TimeUtils.formatDottedDateTime(videoItem.getEndTime()));
        holder.address.setText(new StringBuilder().append(this.context.getResources().getText(R.string.video_preview_addr_str)).append(videoItem.getAddress()).toString());
        // The size is given as hexadecimal text
        int sizeValue;
        final String hex = videoItem.getSizeHex();
        // Null or blank size text counts as 0. Text that is not valid hex, or a value above
        // 7FFFFFFF, makes parseInt throw NumberFormatException.
        if (hex == null) {
            sizeValue = 0;
        } else {
            if (hex.trim().length() > 0) {
                sizeValue = Integer.parseInt(hex, 16);
            } else {
                sizeValue = 0;
            }
        }
        holder.size.setText(FileUtil.formatFileSize(sizeValue));
        final long[] diffDuration = TimeUtils.diffDuration(videoItem.getStartTime(), videoItem.getEndTime());
        String lengthText = null;
        // When diffDuration returns null, the length text stays null.
        if (diffDuration != null) {
            lengthText = String.format("", diffDuration[0], diffDuration[1], diffDuration[2]);
        }
        // The length is written back into the item, so every bind changes the data object as well
        // as the row.
        videoItem.setLength(lengthText);
        holder.length.setText(videoItem.getLength());
        // A new listener carries this bind's position, replacing the one left over from the view's
        // earlier use.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        convertView.setTag(holder);
        return convertView;
    }
}
