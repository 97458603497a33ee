/*
 * Selects the highest fixed quality. It checks only the high option, asks the device for format
 * index 2 and stores 2 under QUALITY in the viewer's preferences.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.PopupWindow;
import com.garvazo.ipcam.utils.VideoFormats;

final class QualityHighClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    final PopupWindow window;

    QualityHighClickListener(CamVideoViewer viewer, PopupWindow window) {
        this.viewer = viewer;
        this.window = window;
    }

    public final void onClick(View v) {
        // Unchecks the other three options, so exactly one quality option shows as checked
        // afterwards.
        viewer.lowQualityOption.setChecked(false);
        viewer.midQualityOption.setChecked(false);
        viewer.highQualityOption.setChecked(true);
        viewer.resolutionOption.setChecked(false);
        SetVideoFormatTask task = new SetVideoFormatTask(viewer);
        task.execute(new String[]{VideoFormats.formats[2]});
        // apply writes the preference asynchronously; the stored index must match the VideoFormats
        // index sent above.
        viewer.preferences.edit().putInt("QUALITY", 2).apply();
        window.dismiss();
        viewer.resetHideTimer();
    }
}
