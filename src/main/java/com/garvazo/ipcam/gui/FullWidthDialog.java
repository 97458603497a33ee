package com.garvazo.ipcam.gui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class FullWidthDialog extends Dialog
{
    public FullWidthDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    public void show()
    {
        super.show();
        setCancelable(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dialog takes three quarters of the screen width
        layoutParams.width = (3 * displayMetrics.widthPixels / 4);
        getWindow().setAttributes(layoutParams);
    }
}
