/*
 * On each click, starts a fresh AutoSearchTask for the cloud list activity and stores it in the
 * activity's searchTask field.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener
{

    final CloudListActivity owner;

    SearchClickListener(CloudListActivity activity)
    {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.searchTask = new AutoSearchTask(owner);
        owner.searchTask.execute(new Void[0]);
    }
}
