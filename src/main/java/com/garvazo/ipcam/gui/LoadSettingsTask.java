package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.kaopiz.kprogresshud.KProgressHUD;

final class LoadSettingsTask extends AsyncTask<Object, Object, Object>
{
    private KProgressHUD progressDialog;
    final DeviceSettingActivity activity;

    LoadSettingsTask(DeviceSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        int result = this.activity.deviceConfig.fetchConfig();
        if (result == 0)
            this.activity.deviceConfig.copyConfigTo(this.activity.displayedDevice);
        return Integer.valueOf(result);
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        Integer result = (Integer)resultObject;
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        if (result.intValue() == 0)
            this.activity.updateViews();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog = new KProgressHUD(this.activity);
        this.progressDialog.show();
    }
}
