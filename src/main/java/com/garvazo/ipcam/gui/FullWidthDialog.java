package com.garvazo.ipcam.gui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class FullWidthDialog extends Dialog
{
    public FullWidthDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
    }

    @Override
    public void show()
    {
        super.show();
        setCancelable(false);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Dialog takes three quarters of the screen width
        localLayoutParams.width = (3 * localDisplayMetrics.widthPixels / 4);
        getWindow().setAttributes(localLayoutParams);
    }
}
