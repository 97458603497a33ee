package com.garvazo.ipcam.cloudImage;

/**
 * ImageLoadTask calls this on the UI thread and skips it while paused.
 */
public interface ProgressListener
{
    /**
     * This method is called whenever an image loading request is completed.
     *
     * @param position the zero-based position of the image for which
     *                 an loading request is completed.
     */
    void onProgress(int position);

}
