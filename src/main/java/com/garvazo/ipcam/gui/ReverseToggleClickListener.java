package com.garvazo.ipcam.gui;

import android.content.SharedPreferences;
import android.view.View;

final class ReverseToggleClickListener implements View.OnClickListener {
    final CamVideoViewer viewer;

    ReverseToggleClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = viewer.preferences.edit();
        com.garvazo.ipcam.device.DeviceProperties props = viewer.deviceHolder.getDevice();
        String reverseKey = props.deviceId + "-REVERSE";
        editor = editor.putBoolean(reverseKey, !CamVideoViewer.cameraEngine.isReverse());
        editor.apply();
        CamVideoViewer.cameraEngine.setReverse(!CamVideoViewer.cameraEngine.isReverse());
    }
}
