/*
 * Turns the shown image a quarter turn clockwise. It saves the angle in the manager so that other
 * pages use it as well.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class RotateImageClickListener implements View.OnClickListener {
    final MinuteSectionFragment fragment;

    RotateImageClickListener(MinuteSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Wraps at 360, so 270 becomes 0 rather than 360.
        int rotation = (com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getRotation() + 90) % 360;
        this.fragment.imageView.setRotation(rotation);
        com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().setRotation(rotation);
    }
}
