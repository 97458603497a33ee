/*
 * Holds the views of one cloud recording row (start time, duration, motion text, download button,
 * delete icon) plus that row's position and parent.
 */
package com.garvazo.ipcam.utils;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CloudItemHolder {
    public TextView startTimeView;
    public TextView durationView;
    public TextView motionView;
    public Button downloadButton;
    public ImageView deleteIcon;
    public int position;
    ViewGroup container;
}
