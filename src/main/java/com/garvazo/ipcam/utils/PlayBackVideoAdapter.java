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
    private List items;
    ProgressCallback listener;
    private LayoutInflater inflater;
    private Context context;

    public PlayBackVideoAdapter(final List items, final Context context) {
        this.items = null;
        this.inflater = null;
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final CloudFileItem getVideoItem(final int index) {
        return (CloudFileItem) this.items.get(index);
    }

    public final void setListener(final ProgressCallback listener) {
        this.listener = listener;
    }

    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(final int n) {
        return this.getVideoItem(n);
    }

    public final long getItemId(final int n) {
        return n;
    }

    @Override
    public final View getView(final int i, View inflate, final ViewGroup viewGroup) {
        ViewHolder tag = new ViewHolder();
        final CloudFileItem videoItem = this.getVideoItem(i);
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.play_back_video_list_item, null);
            tag.previewType = (TextView) inflate.findViewById(R.id.video_preview_type);
            tag.startTime = (TextView) inflate.findViewById(R.id.video_preview_start_time);
            tag.endTime = (TextView) inflate.findViewById(R.id.video_preview_end_time);
            tag.address = (TextView) inflate.findViewById(R.id.play_back_video_address);
            tag.size = (TextView) inflate.findViewById(R.id.play_back_video_size);
            tag.length = (TextView) inflate.findViewById(R.id.play_back_video_length);
            tag.deleteIcon = (ImageView) inflate.findViewById(R.id.play_back_video_delete_iv);
        } else {
            tag = (ViewHolder) inflate.getTag();
        }
        tag.previewType.setText("" + this.context.getResources().getText(R.string.video_preview_name_str) + (i + 1));
        tag.startTime.setText(TimeUtils.formatDottedDateTime(videoItem.getStartTime()));
        tag.endTime.setText(TimeUtils.formatDottedDateTime(videoItem.getEndTime()));
        final TextView address = tag.address;
        final StringBuilder append = new StringBuilder().append(this.context.getResources().getText(R.string.video_preview_addr_str));
        address.setText(append.append(videoItem.getAddress()).toString());
        // The size is given as hexadecimal text
        int sizeValue;
        final String hex = videoItem.getSizeHex();
        if (hex == null) {
            sizeValue = 0;
        } else {
            final String string = hex;
            if (string.trim().length() > 0) {
                sizeValue = Integer.parseInt(hex, 16);
            } else {
                sizeValue = 0;
            }
        }
        tag.size.setText(FileUtil.formatFileSize(sizeValue));
        final long[] diffDuration = TimeUtils.diffDuration(videoItem.getStartTime(), videoItem.getEndTime());
        String lengthText = null;
        if (diffDuration != null) {
            lengthText = String.format("", diffDuration[0], diffDuration[1], diffDuration[2]);
        }
        videoItem.setLength(lengthText);
        tag.length.setText(videoItem.getLength());
        tag.deleteIcon.setOnClickListener(new DeleteClickListener(this, i));
        inflate.setTag(tag);
        return inflate;
    }
}
