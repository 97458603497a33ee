/*
 * Passes a finished image download back to a fragment, which then displays the file at the path
 * given at construction.
 */
package com.garvazo.ipcam.gui;

final class ImageDownloadCallback implements com.garvazo.ipcam.cloudImage.LoadCallback {
    final MinuteSectionFragment fragment;
    final String path;

    ImageDownloadCallback(MinuteSectionFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void onComplete() {
        this.fragment.showImage(this.path);
    }
}
