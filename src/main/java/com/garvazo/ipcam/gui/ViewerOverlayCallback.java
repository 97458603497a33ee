/*
 * Player overlay callbacks for the viewer. onStart toggles controlsPhase between 0 and 1: phase 0
 * hides the controls and clears overlayMode. Phase 1 refreshes the overlay, shows the controls,
 * and sets overlayMode to 1 when overlays are allowed outside playback mode, or to 3 otherwise.
 * onStop cancels pendingTapTask and centers the renderer on the last touch point.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

import com.garvazo.ipcam.utils.PlayerOverlayListener;

final class ViewerOverlayCallback implements PlayerOverlayListener
{

    final CamVideoViewer owner;

    ViewerOverlayCallback(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void onStart()
    {
        // Alternates the phase; e.g. 1 becomes 0 and 0 becomes 1.
        owner.controlsPhase = (1 + owner.controlsPhase) % 2;
        if( owner.controlsPhase == 0 ) {
            if( owner.controlsLayout.isShown() ) {
                owner.controlsLayout.setVisibility(View.GONE);
                owner.hideControls();
            }
            owner.overlayMode = 0;
        }
        else {
            owner.refreshOverlay();
            // Both branches show the controls; they differ only in the overlayMode they record.
            if( owner.overlayAllowed && !CamVideoViewer.renderer.isPlaybackMode() ) {
                if( !owner.controlsLayout.isShown() ) {
                    owner.controlsLayout.setVisibility(View.VISIBLE);
                }
                owner.overlayMode = 1;
            }
            else {
                if( !owner.controlsLayout.isShown() ) {
                    owner.controlsLayout.setVisibility(View.VISIBLE);
                }
                owner.overlayMode = 3;
            }
        }
    }

    @Override
    public void onStop()
    {
        owner.handler.removeCallbacks(owner.pendingTapTask);
        // Casting truncates the float touch coordinates toward zero.
        CamVideoViewer.renderer.setCenter((int)owner.touchPoint.x, (int)owner.touchPoint.y);
    }

}
