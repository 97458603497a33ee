/*
 * Runs the viewer's prepareOverlayHide step and then hides the controls layout if it is currently
 * shown.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class OverlayHideRunnable implements Runnable
{

    final CamVideoViewer owner;

    OverlayHideRunnable(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        owner.prepareOverlayHide();
        if( owner.controlsLayout.isShown() ) {
            owner.controlsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
