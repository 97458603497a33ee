/*
 * Retry button on step 2 that reloads the Wi-Fi information shown on the screen.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class Step2RetryClickListener implements View.OnClickListener {
    final NewStep2Activity activity;

    Step2RetryClickListener(NewStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadWifiInfo();
    }
}
