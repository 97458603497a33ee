/*
 * Selects the lowest quality. It leaves only the low option checked, sends VideoFormats.formats[0]
 * through a new SetVideoFormatTask and saves 0 as QUALITY.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.PopupWindow;
import com.garvazo.ipcam.utils.VideoFormats;

final class QualityLowClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    final PopupWindow window;

    QualityLowClickListener(CamVideoViewer viewer, PopupWindow window) {
        this.viewer = viewer;
        this.window = window;
    }

    public final void onClick(View v) {
        viewer.midQualityOption.setChecked(false);
        viewer.lowQualityOption.setChecked(true);
        viewer.highQualityOption.setChecked(false);
        viewer.resolutionOption.setChecked(false);
        SetVideoFormatTask task = new SetVideoFormatTask(viewer);
        task.execute(new String[]{VideoFormats.formats[0]});
        // The saved number equals the format index used above, so reading QUALITY back gives the
        // same entry in VideoFormats.formats.
        viewer.preferences.edit().putInt("QUALITY", 0).apply();
        window.dismiss();
        viewer.resetHideTimer();
    }
}
