/*
 * Runs downloadImage for one image off the UI thread, then calls the callback; the file is not
 * passed on, so the callback must find the image through the manager's paths.
 */
package com.garvazo.ipcam.cloudImage;

import android.os.AsyncTask;

public final class LoadImageTask extends AsyncTask {
    private ImageInfo info;
    private LoadCallback callback;

    public LoadImageTask(ImageInfo info, LoadCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return CloudImageManager.getInstance().downloadImage(this.info);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
