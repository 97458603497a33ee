package com.garvazo.ipcam.gui;

// The attributes CornersLinearLayout reads (declared in values/addcamera.xml)
public final class CornersStyleable {
    public static final int[] CORNERS_LINEAR_LAYOUT = R.styleable.CornersLinearLayout;
}
