/*
 * Forwards the device list's scroll events to deviceListView's own scroll handling.
 */
package com.garvazo.ipcam.gui;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
	{
		final DeviceManager manager;
		
		ListScrollListener(DeviceManager paramDeviceManager)
		{
			this.manager = paramDeviceManager;
		}

		public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
		{
			this.manager.deviceListView.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
			// With no devices, each scroll also reports state 1, SCROLL_STATE_TOUCH_SCROLL, so the
			// pull-to-refresh list sees a touch scroll even while it is empty.
			if (this.manager.deviceManager.getDevices().size() <= 0)
				this.manager.deviceListView.onScrollStateChanged(paramAbsListView, 1);
		}

		public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
		{
			this.manager.deviceListView.onScrollStateChanged(paramAbsListView, paramInt);
		}
	}
