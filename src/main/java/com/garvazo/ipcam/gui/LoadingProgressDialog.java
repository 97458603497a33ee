/*
 * Builds the loading spinner dialog for a device connection. The last dialog built, with its
 * device id, is kept in static fields that the cancel and back-key listeners read.
 */
package com.garvazo.ipcam.gui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingProgressDialog extends Dialog {
    static LoadingProgressDialog instance = null;
    static String deviceId = null;

    private LoadingProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /**
     * Each call replaces the static instance and deviceId. It builds the dialog but does not
     * display it, so the caller still has to show it. Gravity 17 is Gravity.CENTER.
     */
    public static LoadingProgressDialog show(Context context, String str) {
        instance = new LoadingProgressDialog(context);
        instance.setContentView(R.layout.layout_web_cam_custom_progress);
        instance.getWindow().getAttributes().gravity = 17;
        instance.setOnCancelListener(new CancelDialogListener());
        instance.setOnKeyListener(new KeyBackListener());
        instance.setCancelable(false);
        deviceId = str;
        Log.i("ProgressDialog", deviceId);
        return instance;
    }

    /**
     * Acts on the last dialog built by show, so show must be called first.
     */
    public static LoadingProgressDialog setMessage(String str) {
        TextView textView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
        if (textView != null) {
            textView.setText(str);
        }
        return instance;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        if (instance != null) {
            ((AnimationDrawable) ((ImageView) instance.findViewById(R.id.loadingImageView)).getBackground()).start();
        }
    }
}
