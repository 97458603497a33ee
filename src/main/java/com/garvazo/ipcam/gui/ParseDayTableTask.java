/*
 * Loads and parses the day table for the owner's position off the UI thread. It then posts an
 * adapter refresh and hides the expand button when parsing produced no items.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

final class ParseDayTableTask extends AsyncTask {
    final DayGridFragment owner;

    ParseDayTableTask(DayGridFragment owner) {
        this.owner = owner;
    }

    ParseDayTableTask(DayGridFragment owner, byte marker) {
        this(owner);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Log.d("CIMDayGridFragment", "doInBackground: parse daytable " + this.owner.position);
        com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().loadDayTable(this.owner.position);
        DayGridFragment.parseHourList(this.owner);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs the refresh as a later message on the UI thread instead of inline.
        this.owner.recyclerView.post(new NotifyAdapterRunnable(this));
        // An empty items list leaves nothing to expand, so the button is hidden; nothing here
        // shows it again.
        if (this.owner.items.size() == 0) {
            this.owner.fabExpand.setVisibility(View.GONE);
        }
    }
}
