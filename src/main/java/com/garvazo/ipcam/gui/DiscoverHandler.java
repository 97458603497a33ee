package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.garvazo.ipcam.engine.EngineConstants;
import com.garvazo.ipcam.engine.WifiConnector;

final class DiscoverHandler extends Handler
{
    final DiscoverActivity activity;

    DiscoverHandler(DiscoverActivity paramDiscoverActivity)
    {
        this.activity = paramDiscoverActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            case 7:
                this.activity.hideProgress();
                this.activity.refreshList();
                ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
                return;
            case 9:
                // Result of a background step: arg1 is the step, arg2 its result
                this.activity.hideProgress();
                switch (paramMessage.arg1)
                {
                    default:
                        return;
                    case 10:
                        if (paramMessage.arg2 == 0)
                        {
                            sendEmptyMessage(11);
                            return;
                        }
                        Toast.makeText(this.activity, "连接摄像机失败，请查看网络然后重试！", Toast.LENGTH_SHORT).show();
                        return;
                    case 11:
                        if (paramMessage.arg2 == 0)
                        {
                            this.activity.showPasswordDialog(true);
                            return;
                        }
                        if (paramMessage.arg2 == 1)
                        {
                            this.activity.showPasswordDialog(false);
                            return;
                        }
                        Toast.makeText(this.activity, "检查密码失败，请查看网络然后重试！", Toast.LENGTH_SHORT).show();
                        return;
                    case 12:
                        if (paramMessage.arg2 == -1)
                        {
                            Toast.makeText(this.activity, "密码错误", Toast.LENGTH_SHORT).show();
                            this.activity.showPasswordDialog(false);
                            return;
                        }
                        if (paramMessage.arg2 == -2)
                        {
                            Toast.makeText(this.activity, "校验密码失败，请查看网络然后重试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sendEmptyMessage(13);
                        return;
                    case 13:
                        if (paramMessage.arg2 == 0)
                        {
                            this.activity.openWifiConfig();
                            return;
                        }
                        Toast.makeText(this.activity, "读取配置失败，请查看网络然后重试！", Toast.LENGTH_SHORT).show();
                        return;
                    case 14:
                        if (paramMessage.arg2 == 1)
                        {
                            sendEmptyMessage(11);
                            return;
                        }
                        Toast.makeText(this.activity, "创建密码失败，请查看网络然后重试！", Toast.LENGTH_SHORT).show();
                        return;
                }
            case 10:
                this.activity.waitingForHotPoint = false;
                this.activity.hideProgress();
                this.activity.showProgress("连接摄像机 ...");
                new Thread(this.activity.monitorSocketRunnable).start();
                return;
            case 11:
                this.activity.hideProgress();
                this.activity.showProgress("检查密码 ...");
                new Thread(this.activity.checkPasswordRunnable).start();
                return;
            case 12:
                this.activity.hideProgress();
                this.activity.showProgress("校验密码 ...");
                new Thread(this.activity.verifyPasswordRunnable).start();
                return;
            case 13:
                this.activity.hideProgress();
                this.activity.showProgress("读取配置 ...");
                new Thread(this.activity.readConfigRunnable).start();
                return;
            case 14:
                this.activity.hideProgress();
                this.activity.showProgress("创建密码 ...");
                new Thread(this.activity.createPasswordRunnable).start();
                return;
            case 15:
                this.activity.hideProgress();
                this.activity.showProgress("连接无线网络...");
                new WifiConnector(this.activity.wifiManager, this.activity).connect("ipcam-" + this.activity.camId, "YOUR_HOTSPOT_PASSWORD", EngineConstants.HOTSPOT_SECURITY);
                this.activity.waitingForHotPoint = true;
                return;
            case 16:
                ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
                return;
            case 17:
                if (this.activity.waitingForHotPoint)
                {
                    Toast.makeText(this.activity, "连接 " + this.activity.camId + " Hot Point 超时", Toast.LENGTH_SHORT).show();
                    this.activity.hideProgress();
                    this.activity.waitingForHotPoint = false;
                }
                return;
            default:
                return;
        }
    }
}
