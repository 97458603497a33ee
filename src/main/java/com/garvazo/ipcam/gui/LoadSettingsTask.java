package com.garvazo.ipcam.gui;

import android.os.AsyncTask;

import com.kaopiz.kprogresshud.KProgressHUD;

final class LoadSettingsTask extends AsyncTask<Object, Object, Object>
{
    private KProgressHUD progressDialog;
    final DeviceSettingActivity activity;

    LoadSettingsTask(DeviceSettingActivity paramDeviceSettingActivity)
    {
        this.activity = paramDeviceSettingActivity;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        int i = this.activity.deviceConfig.fetchConfig();
        if (i == 0)
            this.activity.deviceConfig.copyConfigTo(this.activity.displayedDevice);
        return Integer.valueOf(i);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        Integer localInteger = (Integer)paramObject;
        super.onPostExecute(localInteger);
        this.progressDialog.dismiss();
        if (localInteger.intValue() == 0)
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
