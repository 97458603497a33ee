/*
 * Self-rescheduling check, run on the viewer's handler every 5 seconds, that hides the controls
 * layout once it is showing and no touch is held, then clears overlayMode, schedules the hide task
 * and sets controlsPhase to 1.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ControlsAutoHideRunnable implements Runnable
{

    final CamVideoViewer owner;

    ControlsAutoHideRunnable(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        // While a touch is held or the controls are already hidden, nothing changes and the check
        // just repeats.
        if( owner.controlsLayout.isShown() && !owner.touchHeld ) {
            owner.controlsLayout.setVisibility(View.INVISIBLE);
            owner.overlayMode = 0;
            owner.handler.postDelayed(owner.controlsHideTask, 5000);
            owner.controlsPhase = 1;
        }
        // keep checking until we can actually hide the controls
        owner.handler.postDelayed(owner.controlsAutoHideTask, 5000);
    }
}
