/*
 * Self-rescheduling check, run on the viewer's handler every 5 seconds, that hides the controls
 * layout once it is showing and no touch is held, then clears overlayMode and sets controlsPhase
 * back to 0.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ControlsHideRunnable implements Runnable
{

    final CamVideoViewer owner;

    ControlsHideRunnable(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        // While a touch is held or the controls are not shown, only the repeat below is scheduled.
        if( owner.controlsLayout.isShown() && !owner.touchHeld ) {
            owner.controlsLayout.setVisibility(View.INVISIBLE);

            owner.overlayMode = 0;
            owner.handler.postDelayed(owner.controlsHideTask, 5000);
            owner.controlsPhase = 0;  // reset
        }
        // keep checking until we can actually hide the controls
        owner.handler.postDelayed(owner.controlsHideTask, 5000);
    }
}
