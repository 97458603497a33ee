/*
 * Selects the middle quality. It checks only the mid option, sends format index 1 to the device
 * and saves 1 as QUALITY, then closes the popup and restarts the hide timer.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.PopupWindow;
import com.garvazo.ipcam.utils.VideoFormats;

final class QualityMidClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    final PopupWindow window;

    QualityMidClickListener(CamVideoViewer viewer, PopupWindow window) {
        this.viewer = viewer;
        this.window = window;
    }

    public final void onClick(View v) {
        viewer.lowQualityOption.setChecked(false);
        viewer.midQualityOption.setChecked(true);
        viewer.highQualityOption.setChecked(false);
        viewer.resolutionOption.setChecked(false);
        SetVideoFormatTask task = new SetVideoFormatTask(viewer);
        task.execute(new String[]{VideoFormats.formats[1]});
        // The stored value matches the index of the format just sent; apply writes it in the
        // background without blocking the click.
        viewer.preferences.edit().putInt("QUALITY", 1).apply();
        window.dismiss();
        viewer.resetHideTimer();
    }
}
