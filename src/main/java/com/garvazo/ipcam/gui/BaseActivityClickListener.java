/*
 * Click listener that sends every click on its view to the owning activity's goBack, so a back
 * control behaves like the activity's own back handling.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
    final CIMBaseActivity activity;

    BaseActivityClickListener(CIMBaseActivity cIMBaseActivity) {
        this.activity = cIMBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goBack();
    }
}
