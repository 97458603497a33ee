/*
 * One queued load: the image to fetch, the adapter position handed back to the listener, and the
 * owning loader.
 */
package com.garvazo.ipcam.cloudImage;

final class LoadRequest{
    final ImageLoadTask loader;
    int position;
    ImageInfo imageInfo;
    ProgressListener callback;

    LoadRequest(final ImageLoadTask loader, final ImageInfo imageInfo, final int position,
                        final ProgressListener listener) {
        this.loader = loader;
        this.position = position;
        this.imageInfo = imageInfo;
        this.callback = listener;
    }
}
