/*
 * Flips the renderer's reverse flag and saves the new value per device, under the key made of
 * deviceId plus "-REVERSE".
 */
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
        String reverseKey = viewer.device.deviceId + "-REVERSE";
        // Both writes negate the flag as it was read before setReverse, so the stored value and
        // the applied value match.
        editor = editor.putBoolean(reverseKey, !CamVideoViewer.renderer.isReverse());
        editor.apply();
        CamVideoViewer.renderer.setReverse(!CamVideoViewer.renderer.isReverse());
    }
}
