/*
 * Dispatches the device manager's messages, keyed by message.what, to drive list refresh, device
 * connection, alarm toggling, dialogs and navigation. Several cases post further messages to
 * manager.handler, so one event chains into others. A found device (4200 or 7130) first posts 5300
 * to show the wait dialog and is then handed to a DeviceConnector, and lookup errors post 2011 to
 * end a refresh. The DeviceConnector is created lazily on its own HandlerThread and kept in
 * manager.monitorHandler, so connects from different cases share one worker. All state read or
 * written lives on the manager.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.DeviceConnector;
import com.garvazo.ipcam.utils.DialogHelper;

import java.util.Date;

final class DeviceManagerHandler extends Handler {
	final DeviceManager manager;

	DeviceManagerHandler(DeviceManager manager)
	{
		// The no-argument super() binds this handler to the looper of the constructing thread, so
		// it must be built on a thread that has one.
		super();
		this.manager = manager;
	}

		public final void handleMessage(Message message) {

			switch (message.what) {
			case 2010:
				// Focus is taken from touch mode first so that setSelection can show the
				// remembered row as selected.
				manager.deviceListView.requestFocusFromTouch();
				manager.deviceListView.setSelection(manager.selectedPosition);
				break;
			case 2011:
				// refresh finished: close the dialog and stamp the pull-to-refresh header
				manager.dismissProgressDialog();
				manager.deviceListView.onRefreshComplete(manager.getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				manager.startBackgroundTask();
				break;
			case 2013:
		        // After a device change, the adapter is refreshed, the devices are persisted, the
		        // id list is rebuilt and the list is reset to its top.
		        manager.deviceAdapter.notifyDataSetChanged();
		        manager.deviceManager.saveDevices();
		        manager.updateIdList();
		        Log.e("DeviceManager", "updateIdList() is 1: ");
		        manager.initDeviceListView();
		        manager.deviceListView.setSelection(0);
		        manager.startBackgroundTask();
				break;
			case 2019:
				manager.startActivity(new Intent("iped.intent.action.IP_PLAY"));
				break;
			case 2025:
				final String text = (String) message.obj;
				Toast.makeText(manager, text, Toast.LENGTH_SHORT).show();
				break;
			case 2090:
		        // Only arg1 0 does any work. It also consumes the one-shot longPressHandled flag
		        // set by 7110, so alarm settings open once per long press.
		        switch (message.arg1) {
		            case 0:
		                manager.updateIdList();
		                Log.e("DeviceManager", "updateIdList() is 2: ");
		                manager.deviceManager.saveDevices();
		                manager.deviceListView.invalidateViews();
		                if (manager.longPressHandled) {
		                    manager.longPressHandled = false;
		                    manager.openAlarmSettings();
		                }
		                return;
		            default:
		                return;
		        }
			case 4100:
				manager.showToast(message.arg1);
				break;
		    case 4200:
		    {
		        Bundle bundle = message.getData();
		        if (bundle != null) {
		            // A found device arrives in the Bundle under NEW_DEVICE. A missing or
		            // non-Device value fails instanceof and is ignored.
		            Object newDevice = bundle.get("NEW_DEVICE");
		            if (!(newDevice instanceof Device))
		                break;
		            manager.handler.sendEmptyMessage(5300);

		            // The connector is built only once; later connects reuse the same worker
		            // thread and its looper.
		            if (manager.monitorHandler == null) {
		                HandlerThread handlerThread = new HandlerThread("test");
		                handlerThread.start();
		                manager.monitorHandler = new DeviceConnector(handlerThread.getLooper(), manager);
		            }
		            manager.selectedDevice = (Device) newDevice;
		            // This case differs from 7130 only in the code passed to connectDevice: 20
		            // here and 21 there.
		            manager.monitorHandler.connectDevice(manager.selectedDevice, 20);
		        }
		    }
		        break;
		    case 4600:
		        manager.showToast(R.string.device_manager_find_device_id_error);
		        manager.handler.sendEmptyMessage(2011);
		        break;
		    case 4700:
		        manager.showToast(R.string.device_manager_find_device_id_error);
		        manager.handler.sendEmptyMessage(2011);
		        break;
		    case 5150:
		    {
		        // selectedDevice must already be set, for example by 4200 or 7130. The new
		        // password is stored and saved before reconnecting, and an arg1 of 2021 sets the
		        // isAlarm flag passed to connectWithPassword.
		        manager.handler.sendEmptyMessage(5300);
		        String password = ((String) message.obj);
		        manager.selectedDevice.password = password;
		        manager.deviceManager.updateDevice(manager.selectedDevice);
		        manager.deviceManager.saveDevices();
		        if (manager.monitorHandler == null) {
		            HandlerThread handlerThread = new HandlerThread("test");
		            handlerThread.start();
		            manager.monitorHandler = new DeviceConnector(handlerThread.getLooper(), manager);
		        }
		        boolean isAlarm = message.arg1 == 2021;
		        manager.monitorHandler.connectWithPassword(password, isAlarm);
		    }
		        break;
			case 5300:
				manager.showWaitDialog();
				break;
			case 5400:
				manager.hideWaitDialog();
				break;
		    case 7110:
		    {
		        Log.d("DeviceManager", "handle alarm setting message");
		        // arg1 is a list row with the header at row 0, so the device index is row - 1 for
		        // both the manager and the adapter, and a row of 0 or less skips selection.
		        // Example: row 3 selects device 2. The flag and the 2090 message then open alarm
		        // settings once.
		        int row = message.arg1;
		        if (row > 0) {
		            manager.selectedPosition = row;
		            manager.deviceListView.setSelection(row);
		            manager.deviceManager.selectDevice(row - 1);
		            row--;
		            manager.deviceAdapter.setSelectedPosition(row);
		            manager.deviceAdapter.notifyDataSetChanged();
		        }
		        manager.longPressHandled = true;
		        manager.startBackgroundTask();
		        Message listMessage = new Message();
		        listMessage.what = 2090;
		        listMessage.arg1 = 0;
		        manager.handler.sendMessage(listMessage);
		    }
		        break;
		    case 7120:
		        // Refreshes the ids here and leaves the full save and rebuild to 2013.
		        manager.updateIdList();
		        Log.e("DeviceManager", "updateIdList() is 3: ");
		        manager.handler.sendEmptyMessage(2013);
		        manager.startBackgroundTask();
		        break;
		    case 7130:
		    {
		        Log.d("DeviceManager", "ALARM_OPTION_CONN");
		        Bundle bundle = message.getData();
		        if (bundle != null) {
		            Object newDevice = bundle.get("NEW_DEVICE");
		            if (!(newDevice instanceof Device))
		                break;
		            manager.handler.sendEmptyMessage(5300);

		            if (manager.monitorHandler == null) {
		                HandlerThread handlerThread = new HandlerThread("test");
		                handlerThread.start();
		                manager.monitorHandler = new DeviceConnector(handlerThread.getLooper(), manager);
		            }
		            manager.selectedDevice = (Device) newDevice;
		            manager.monitorHandler.connectDevice(manager.selectedDevice, 21);
		        }
		    }
		        break;
		    case 7140:
		        // toggles the camera alarm and remembers the new state on success
		        if (manager.selectedDevice.alarmMode == 0) {
		            // Only a positive return from sendCmdMsg updates alarmMode. A failed command
		            // leaves the stored state unchanged, and the redraw below shows that state.
		            if (UdtTools.sendCmdMsg(manager.selectedDevice.deviceId, "alerting=1", 10) > 0) {
		                manager.selectedDevice.alarmMode = 1;
		            } else {
		                Toast.makeText(manager, "open alarm fialed", Toast.LENGTH_SHORT).show();
		            }
		        } else {
		            if (UdtTools.sendCmdMsg(manager.selectedDevice.deviceId, "alerting=0", 10) > 0) {
		                manager.selectedDevice.alarmMode = 0;
		            } else {
		                Toast.makeText(manager, "close alarm fialed", Toast.LENGTH_SHORT).show();
		            }
		        }
		        manager.deviceListView.invalidateViews();
		        break;
		    case 7160:
		    {
		        // getData() never returns null, so a missing status key gives a null string to
		        // applyDeviceStatusJson.
		        Bundle data = message.getData();
		        String status = data.getString("status");
		        manager.applyDeviceStatusJson(status);
		        manager.deviceListView.invalidateViews();
		        Log.i("DeviceManager", "status " + status);
		    }
		        break;
			case 7170:
			{
				// Opens the url from the Bundle with whichever app handles ACTION_VIEW.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(message.getData().getString("url")));

				manager.startActivity(intent);
			}
				break;
			// Messages 7180, 7190 and 7200 all close the manager.
			case 7180:
				manager.finish();
				break;
			case 7190:
			case 7200:
				manager.finish();
				break;
			case 7306:
				// The request code reuses the message number 7306 so that the settings result can
				// be matched.
				manager.startActivityForResult(new Intent(manager, DeviceSettingActivity.class), 7306);
				break;
			case 7303:
				// Connects the manager's current device through connectNewDevice with code 22,
				// after requesting the wait dialog.
				manager.handler.sendEmptyMessage(5300);
				if (manager.monitorHandler == null) {
					HandlerThread handlerThread = new HandlerThread("test");
					handlerThread.start();
					manager.monitorHandler = new DeviceConnector(handlerThread.getLooper(), manager);
				}
				manager.monitorHandler.connectNewDevice(manager.deviceManager.getDevice(), 22);
				break;
			case 16000:
				// Any refresh is ended through 2011 before the password dialog for the current
				// device opens.
				manager.handler.sendEmptyMessage(2011);
				DialogHelper.showSetPasswordDialogSized(
						manager,
						manager.windowManager,
						manager.deviceManager.getDevice(),
						manager.handler);
				break;
			case 18000:
			{
		        // The password from obj goes to tempDevice, which DeviceMonitorRunnable fills, and
		        // the device list is saved.
		        manager.tempDevice.password = (String) message.obj;
		        manager.deviceManager.saveDevices();
			}
				break;
			case 18001:
				// The dialog helpers size their dialogs using the manager's windowManager and
				// report back through the handler.
				DialogHelper.showLoginDialogSized(manager, manager.windowManager, manager.handler);
				break;
			case 18002:
				DialogHelper.showSetPasswordDialogSized(
						manager,
						manager.windowManager,
						manager.selectedDevice,
						manager.handler);
				break;
			default:
				break;
		}

	}
}
