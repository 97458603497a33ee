/*
 * Converts 2 dp to whole pixels by the app's display density, e.g. density 3.0 gives (int)(6 +
 * 0.5) = 6.
 */
package com.garvazo.ipcam.view;

import com.garvazo.ipcam.engine.MyApplication;

public final class DisplayUtils {
    public static int getPaddingPx() {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (2.0f * scale + 0.5f);
    }
}
