/*
 * Logs both motion events of a fling and then defers to SimpleOnGestureListener, whose default
 * returns false, so the fling is reported as not consumed.
 */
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
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("CloudPlayerActivity", "onFling: " + e1.toString() + " " + e2.toString());
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
