/*
 * Click handler that closes the alarm detail screen without saving, returning RESULT_OK with
 * AlarmSetResult 0 so the caller knows nothing changed.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AlarmCancelClickListener implements View.OnClickListener {
    final AlarmDetailActivity activity;

    AlarmCancelClickListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("AlarmSetResult", 0);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
