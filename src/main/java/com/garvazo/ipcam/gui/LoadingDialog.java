/*
 * A full-width dialog that the back key or a touch outside it can dismiss.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;

public final class LoadingDialog extends FullWidthDialog {
    public LoadingDialog(Context context, int i) {
        super(context, i);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
