package com.garvazo.ipcam.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

// The device list's pull-to-refresh list (its library is not served): a ListView whose row 0 is a
// header. Pulling the list down from its top calls the refresh listener; onRefreshComplete puts the
// given text (the time of the last update) in the header.
public class PullToRefreshListView extends ListView {
    private final TextView header;
    private OnFinishListener refreshListener;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.header = new TextView(context);
        addHeaderView(this.header, null, false);
    }

    public void setOnRefreshListener(OnFinishListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete(String lastUpdate) {
        this.header.setText(lastUpdate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (this.downY >= 0 && event.getY() - this.downY > getHeight() / 4)
                    this.refreshListener.onFinish();
                this.downY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

    // The owner's scroll listener hands its calls on; the pull needs nothing from them.
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
