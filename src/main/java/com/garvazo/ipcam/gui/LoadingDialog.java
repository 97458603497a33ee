package com.garvazo.ipcam.gui;

import android.content.Context;

public final class LoadingDialog extends FullWidthDialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
