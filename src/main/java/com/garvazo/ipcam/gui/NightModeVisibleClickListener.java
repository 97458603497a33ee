/*
 * Sends the visible night mode through a new NightModeTask on each click, since a task runs only
 * once, then dismisses the popup and restarts the hide timer.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.PopupWindow;
import com.garvazo.ipcam.utils.NightModes;

final class NightModeVisibleClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    final PopupWindow window;

    NightModeVisibleClickListener(CamVideoViewer viewer, PopupWindow window) {
        this.viewer = viewer;
        this.window = window;
    }

    public final void onClick(View v) {
        new NightModeTask(viewer).execute(new String[]{NightModes.modeVisible});
        window.dismiss();
        viewer.resetHideTimer();
    }
}
