/*
 * Caches the seven widgets of one playback video row, so PlayBackVideoAdapter looks them up only
 * once per inflated view.
 */
package com.garvazo.ipcam.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView deleteIcon;
    public TextView  previewType;
    public TextView  startTime;
    public TextView  endTime;
    public TextView  address;
    public TextView  size;
    public TextView  length;
}
