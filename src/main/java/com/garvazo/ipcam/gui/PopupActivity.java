package com.garvazo.ipcam.gui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

// The tip shown when the camera took a new video format (message 6800); PopupDelayRunnable closes it
// after 1.5 s through its DismissHandler.
public class PopupActivity extends Dialog {
    int counter;
    Handler handler = new DismissHandler(this);

    public PopupActivity(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(getContext());
        tip.setText(R.string.viewer_format_tip);
        setContentView(tip);
        new Thread(new PopupDelayRunnable(this)).start();
    }
}
