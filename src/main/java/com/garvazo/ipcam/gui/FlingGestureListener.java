package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CloudPlayerActivity activity;

    FlingGestureListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Log.d("CloudPlayerActivity", "onFling: " + motionEvent.toString() + " " + motionEvent2.toString());
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }
}
