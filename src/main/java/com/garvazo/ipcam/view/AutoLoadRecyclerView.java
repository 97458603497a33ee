/*
 * RecyclerView that, whichever constructor runs, attaches a RecyclerScrollListener holding a
 * back-reference to this view; the two-argument constructor delegates with default style 0.
 */
package com.garvazo.ipcam.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

//自动加载更多的 RecyclerView
public class AutoLoadRecyclerView extends RecyclerView {
    public AutoLoadRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerScrollListener(this));
    }
}
