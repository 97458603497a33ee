package com.garvazo.ipcam.gui;

import android.view.MotionEvent;
import android.view.View;

import com.garvazo.ipcam.utils.PtzConstants;

final class PtzDirectionTouchListener implements View.OnTouchListener
{

    final CamVideoViewer owner;

    PtzDirectionTouchListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if(arg1.getAction() == 0)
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
        if(arg1.getAction() == 1)
            new PtzCommandTask(owner).execute(new String[] {
                    owner.device.deviceId, Integer.toString(PtzConstants.stop - 1)
            });
        return false;
    }
}
