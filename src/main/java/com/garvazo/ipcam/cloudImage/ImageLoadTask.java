/*
 * Runs one background loop that serves a FIFO queue of image download requests. addTask enqueues a
 * request unless the same image is in progress or queued, then wakes the worker. doInBackground
 * waits on this object's monitor while the queue is empty or paused, takes the first request,
 * downloads it outside the lock and publishes it. onProgressUpdate then tells the request's
 * listener on the main thread. All queue, pause and running state is guarded by this object's
 * monitor, and stop ends the loop.
 */
package com.garvazo.ipcam.cloudImage;

import android.os.AsyncTask;
import android.util.Log;

import java.util.LinkedList;

public final class ImageLoadTask extends AsyncTask {

    /**
     * The request being downloaded; addTask checks it so the same image is not queued twice while
     * in flight.
     */
    private LoadRequest currentTask;
    private LinkedList<LoadRequest> taskQueue;

    private boolean paused;
    private boolean running;

    public ImageLoadTask() {
        this.running = true;
        this.taskQueue = new LinkedList<>();
    }

    private synchronized void clearCurrentTask() {
        this.currentTask = null;
    }

    public synchronized void clearTasks() {
        this.taskQueue.clear();
    }

    public synchronized void addTask(ImageInfo info, int position, ProgressListener listener) {
        // Duplicates are checked with isSameAs against the active request first, then against each
        // queued one.
        if (this.currentTask != null && this.currentTask.imageInfo.isSameAs(info)) {
            return;
        }

        for (LoadRequest request : this.taskQueue) {
            if (request.imageInfo != null && request.imageInfo.isSameAs(info)) {
                return;
            }
        }

        this.taskQueue.add(new LoadRequest(this, info, position, listener));
        // Wakes the worker if it is waiting for an empty queue to fill.
        this.notify();
        Log.d("CIMLoadManager", "addTask: size " + this.taskQueue.size());
    }

    /**
     * The worker finishes any active download but takes no new request until resume.
     */
    public synchronized void pause() {
        this.paused = true;
    }

    public synchronized void resume() {
        this.paused = false;
        this.notify();
    }

    public synchronized void stop() {
        this.running = false;
        this.notify();
        // cancel(true) interrupts a worker blocked in wait; the catch below breaks out, and the
        // running check then exits the loop.
        this.cancel(true);
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        Log.d("CIMLoadManager", "doInBackground: enter");
        while (this.running) {
            synchronized (this) {
                while (this.running && (this.taskQueue.isEmpty() || this.paused)) {
                    try {
                        Log.d("CIMLoadManager", "doInBackground: wait");
                        wait();
                        Log.d("CIMLoadManager", "doInBackground: wakeup");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // If still running with an empty queue, pollFirst returns null and the
                        // continue below restarts the wait.
                        break;
                    }
                }

                if (!this.running) break;
                this.currentTask = this.taskQueue.pollFirst();
                if (currentTask == null) continue;
            }

            // The download runs outside the lock so addTask, pause and stop are not blocked
            // meanwhile.
            Log.d("CIMLoadManager", "doInBackground: handle " + this.currentTask.imageInfo.toString());
            CloudImageManager.getInstance().downloadImage(this.currentTask.imageInfo);
            publishProgress(this.currentTask);
            // Cleared only after publishing, so the same image still counts as in flight until
            // then.
            clearCurrentTask();
        }
        Log.d("CIMLoadManager", "doInBackground: leave");

        return null;
    }


    @Override
    protected final void onProgressUpdate(final Object[] values) {
        super.onProgressUpdate(values);
        LoadRequest request = (LoadRequest) values[0];
        synchronized (this) {
            // A request finished while paused reaches no listener, even though the download
            // already happened.
            if (!this.paused && request.callback != null) {
                request.callback.onProgress(request.position);
            }
        }
    }
}
