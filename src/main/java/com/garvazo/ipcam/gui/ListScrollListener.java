package com.garvazo.ipcam.gui;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
	{
		final DeviceManager manager;
		
		ListScrollListener(DeviceManager manager)
		{
			this.manager = manager;
		}

		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			this.manager.deviceListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			if (this.manager.deviceManager.getDevices().size() <= 0)
				this.manager.deviceListView.onScrollStateChanged(view, SCROLL_STATE_TOUCH_SCROLL);
		}

		public final void onScrollStateChanged(AbsListView view, int scrollState)
		{
			this.manager.deviceListView.onScrollStateChanged(view, scrollState);
		}
	}
