package com.garvazo.ipcam.gui;

import android.content.Context;

import me.dm7.barcodescanner.core.ViewFinderView;

// The frame drawn over the camera preview
public class MyViewFindView extends ViewFinderView {
    public MyViewFindView(Context context) {
        super(context);
    }
}
