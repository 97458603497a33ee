/*
 * Selects the resolution-based option. It picks a video format from the text currently shown on
 * the resolution option, sends it, saves QUALITY and closes the popup.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.PopupWindow;
import com.garvazo.ipcam.utils.VideoFormats;

final class QualityResolutionClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    final PopupWindow window;

    QualityResolutionClickListener(CamVideoViewer viewer, PopupWindow window) {
        this.viewer = viewer;
        this.window = window;
    }

    public final void onClick(View v) {
        viewer.lowQualityOption.setChecked(false);
        viewer.midQualityOption.setChecked(false);
        viewer.highQualityOption.setChecked(false);
        viewer.resolutionOption.setChecked(true);
        SetVideoFormatTask task;
        // The label text decides the format, so this relies on resolution text set elsewhere in
        // the viewer.
        String resString = viewer.resolutionOption.getText().toString();
        // Checked first: "1280x960" contains "960" and gives formats[4], and a label containing
        // both "1296" and "960" also lands here.
        if (resString.contains("1024") || resString.contains("960")) {
            task = new SetVideoFormatTask(viewer);
            task.execute(new String[]{VideoFormats.formats[4]});
        } else if (resString.contains("1296")){
            task = new SetVideoFormatTask(viewer);
            task.execute(new String[]{VideoFormats.formats[5]});
        } else {
            // Any other label, such as "1280x720" or empty text, falls back to formats[3].
            task = new SetVideoFormatTask(viewer);
            task.execute(new String[]{VideoFormats.formats[3]});
        }

        // Stores 2, the same QUALITY value the high option saves.
        viewer.preferences.edit().putInt("QUALITY", 2).apply();
        window.dismiss();
        viewer.resetHideTimer();
    }
}
