/*
 * Click handler that finishes the code-scanning screen it holds, with no other effect.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class FinishScanClickListener implements View.OnClickListener {
    final ScanCodeActivity activity;

    FinishScanClickListener(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
