/*
 * Handles UserGuide3's background results on the handler's thread. Each of the three handled what
 * values hides the progress indicator first; any other what value does nothing.
 */
package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserGuide3Handler
  extends Handler
{
	final UserGuide3 guide;
	UserGuide3Handler(UserGuide3 guide)
	{
		this.guide = guide;
	}

	public final void handleMessage(Message msg)
	{
		// what 5 moves on to Wi-Fi configuration, 4 reports a config fetch failure, and 0 carries
		// a verify status in arg1.
		switch(msg.what)
		{
		case 5:
			guide.hideProgress();
			guide.startWifiConfig();
			break;
		case 0:
			guide.hideProgress();
			// arg1 0 means success and starts the config fetch on a new thread with a fresh
			// progress label. Values 1, 2 and 3 show failure toasts, and any other value only
			// hides progress.
			switch (msg.arg1)
			{
			case 3:
				Toast.makeText(guide, "网络超时", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(guide, "密码错误, 请重新输入密码", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(guide, "连接摄像机失败", Toast.LENGTH_LONG).show();
				break;
			case 0:
				guide.showProgress("获取配置文件");
				Thread thread = new Thread(new UserGuide3FetchRunnable(this));
				thread.start();
				break;
			}
			break;
		case 4:
			guide.hideProgress();
			Toast.makeText(guide, "获取配置文件失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
