/*
 * Runs the viewer's prepareOverlayShow step, makes the controls layout visible if it is not shown,
 * and also shows the overlay layout when overlayEnabled is set.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class OverlayShowRunnable implements Runnable
{

    final CamVideoViewer owner;

    OverlayShowRunnable(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void run()
    {
        owner.prepareOverlayShow();
        if( !owner.controlsLayout.isShown() ) {
            owner.controlsLayout.setVisibility(View.VISIBLE);
        }
        if( owner.overlayEnabled ) {
            owner.overlayLayout.setVisibility(View.VISIBLE);
        }

    }
}
