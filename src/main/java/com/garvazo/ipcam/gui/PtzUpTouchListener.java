/*
 * Touch handler that moves the camera while pressed. On press it sends tilt-up, or pan-left when
 * the renderer reports reverse, and on release it sends stop, each in a new PtzCommandTask using
 * the PtzConstants value minus one as the code. Returning false leaves the event unconsumed.
 */
package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;

import com.garvazo.ipcam.utils.PtzConstants;

final class PtzUpTouchListener implements View.OnTouchListener
{

    final CamVideoViewer owner;

    PtzUpTouchListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP send anything; other actions such as MOVE are ignored.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(!CamVideoViewer.renderer.isReverse())
            {
                new PtzCommandTask(owner).execute(new String[] {
                        owner.device.deviceId, Integer.toString(PtzConstants.tiltUp - 1)
                });
            } else
                new PtzCommandTask(owner).execute(new String[] {
                        owner.device.deviceId, Integer.toString(PtzConstants.panLeft - 1)
                });
        } else
        if(event.getAction() == MotionEvent.ACTION_UP)
            new PtzCommandTask(owner).execute(new String[] {
                    owner.device.deviceId, Integer.toString(PtzConstants.stop - 1)
            });
        return false;
    }
}
