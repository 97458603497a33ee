package com.garvazo.ipcam.gui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvazo.ipcam.alarm.ServerMessager;
import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CamManager;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.engine.DeviceConnector;
import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.CheckIsHomeService;
import com.garvazo.ipcam.utils.DeviceListAdapter;
import com.garvazo.ipcam.utils.DeviceWrapper;
import com.garvazo.ipcam.utils.LocalBinder;
import com.garvazo.ipcam.utils.MessageSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import events.DeviceEvent;
import events.FinishEvent;
import events.UpdateEvent;

// The device list: the cameras the store holds, the LAN search, opening a camera and its alarm switch
public class DeviceManager extends AppCompatActivity implements Handler.Callback, DeviceListHost
{
	static String cachedIdList;
	CamManager deviceManager;
	Handler handler;
	DeviceConnector monitorHandler;
	PullToRefreshListView deviceListView;
	ImageView listImageView;
	DeviceListAdapter deviceAdapter;
	int selectedPosition;
	Device selectedDevice;
	Device tempDevice;
	boolean longPressHandled;
	WindowManager windowManager;
	FragmentManager fragmentManager;
	DeviceListFragment listFragment;
	Fragment msgAlarmFragment;
	RadioButton equipmentRadio;
	TextView titleText;
	View addHintView;
	private ProgressDialog progressDialog;
	private ProgressDialog waitDialog;
	ServerMessager serverMessager;
	int alarmMode;
	private final Runnable pendingAction = new DeviceManagerRunnable(this);
	private final ServiceConnection homeConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			((LocalBinder) service).setDeviceManager(DeviceManager.this);
		}

		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_manager);

		switch (AppSession.getInstance().getState()) {
		case -1:
			startActivity(new Intent(this, WebCam.class));
			finish();
			break;
		}
		windowManager = getWindowManager();
		handler = new DeviceManagerHandler(this);
		deviceManager = CameraEngine.getInstance();
		deviceManager.loadDevices();
		titleText = (TextView) findViewById(R.id.device_manager_title);
		addHintView = findViewById(R.id.device_manager_search);
		addHintView.setOnClickListener(new ManagerRefreshClickListener(this));
		equipmentRadio = (RadioButton) findViewById(R.id.fg_rb_equips);
		equipmentRadio.setSelected(true);
		((RadioGroup) findViewById(R.id.device_manager_tabs)).setOnCheckedChangeListener(new TabCheckedChangeListener(this));

		fragmentManager = getSupportFragmentManager();
		listFragment = new DeviceListFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.device_fg_fragment, listFragment, "equipFrag");
		transaction.commit();

		EventBus.getDefault().register(this);
		Intent service = new Intent(this, CheckIsHomeService.class);
		startService(service);
		bindService(service, homeConnection, BIND_AUTO_CREATE);
		serverMessager = new ServerMessager(this, handler, deviceManager.getAlarmListJson());
		startBackgroundTask();

		String newDeviceId = getIntent().getStringExtra("NewDeviceID");
		if (newDeviceId != null)
			takeNewDevice(newDeviceId, getString(R.string.device_manager_add_id_str));
		if (getSharedPreferences(WebCam.class.getName(), MODE_PRIVATE).getBoolean("guide", true))
			startActivity(new Intent(this, UserGuide.class));
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		serverMessager.shutdown();
		unbindService(homeConnection);
		stopService(new Intent(this, CheckIsHomeService.class));
		handler.removeCallbacks(pendingAction);
		if (monitorHandler != null)
			monitorHandler.getLooper().quit();
		dismissProgressDialog();
		hideWaitDialog();
		super.onDestroy();
	}

	// The camera connector on its own thread, made once (as DeviceManagerHandler makes it)
	private DeviceConnector connector()
	{
		if (monitorHandler == null) {
			HandlerThread handlerThread = new HandlerThread("test");
			handlerThread.start();
			monitorHandler = new DeviceConnector(handlerThread.getLooper(), this);
		}
		return monitorHandler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7306) // back from the camera's settings: show its new name
			deviceAdapter.notifyDataSetChanged();
		if (resultCode == RESULT_OK && data != null && data.getStringExtra("DeviceID") != null)
			takeNewDevice(data.getStringExtra("DeviceID"), data.getStringExtra("DeviceName"));
		if (requestCode == 7307 && resultCode == RESULT_OK && data.getIntExtra("AlarmSetResult", 0) == 1) { // AlarmDetailActivity
			alarmMode = data.getIntExtra("AlarmSetButtonId", selectedDevice.alarmMode);
			selectedDevice.setAlarmInterval(data.getStringExtra("AlarmSetIntervalSecond"));
			handler.sendEmptyMessage(2013);
			handler.sendEmptyMessage(5300);
			connector().connectDevice(selectedDevice, 23);
		}
		if (requestCode == 22 && resultCode == RESULT_OK) { // BindPhoneNumberActivity: to the push service
			Intent intent = new Intent("iped.phoneNumber");
			intent.putExtra("key", data.getStringExtra("msgSetPhone"));
			sendBroadcast(intent);
		}
		if (resultCode == 2) { // LogoutDialog: back to the login screen
			startActivity(new Intent(this, WebCam.class));
			finish();
		}
	}

	// Puts the camera in the list and connects to it (DeviceMonitorRunnable, then message 4200)
	void takeNewDevice(String deviceId, String deviceName)
	{
		Device device = new Device();
		device.deviceId = deviceId;
		device.deviceName = deviceName;
		deviceManager.addDevice(device);
		deviceManager.selectDevice(deviceManager.getDevices().indexOf(device));
		handler.sendEmptyMessage(7120);
		new Thread(new DeviceMonitorRunnable(this, deviceName, deviceId)).start();
	}

	@Subscribe
	public void onDeviceEvent(DeviceEvent event)
	{
		takeNewDevice(event.deviceId, getString(R.string.device_manager_add_id_str));
	}

	@Subscribe
	public void onFinishEvent(FinishEvent event)
	{
		finish();
	}

	@Subscribe
	public void onUpdateEvent(UpdateEvent event)
	{
		handler.sendEmptyMessage(2013);
	}

	public void setListView(PullToRefreshListView listView)
	{
		deviceListView = listView;
		deviceListView.setOnRefreshListener(new DeviceManagerFinishListener(this));
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		deviceListView.setOnScrollListener(new ListScrollListener(this));
	}

	public void setListImage(ImageView imageView)
	{
		listImageView = imageView;
		listImageView.setOnClickListener(new ManagerActionClickListener(this));
		initDeviceListView();
	}

	void initDeviceListView()
	{
		deviceAdapter = new DeviceListAdapter(deviceManager.getDevices(), this);
		deviceAdapter.setSelectedPosition(selectedPosition - 1);
		deviceListView.setAdapter(deviceAdapter);
		boolean empty = deviceManager.getDevices().isEmpty();
		listImageView.setVisibility(empty ? View.VISIBLE : View.GONE);
		addHintView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
	}

	void hideAllFragments(FragmentTransaction transaction)
	{
		if (listFragment != null)
			transaction.hide(listFragment);
		if (msgAlarmFragment != null)
			transaction.hide(msgAlarmFragment);
	}

	// The add button and the empty list's picture: the add screen, which hands back the camera it added
	void handleActionClick()
	{
		startActivityForResult(new Intent(this, AddDeviceActivity.class), 21713);
	}

	void dismissProgressDialog()
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void showWaitDialog()
	{
		hideWaitDialog();
		waitDialog = ProgressDialog.show(this, null, getString(R.string.device_manager_connecting));
	}

	void hideWaitDialog()
	{
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	// Selects the camera of list row `row` in the store (row 0 is the list's header)
	private void selectRow(int row)
	{
		selectedPosition = row;
		deviceManager.selectDevice(row - 1);
	}

	// A list row was tapped: open that camera
	void selectDeviceAt(int position)
	{
		selectRow(position);
		deviceAdapter.setSelectedPosition(position - 1);
		deviceAdapter.notifyDataSetChanged();
		Message message = handler.obtainMessage(4200);
		message.getData().putSerializable("NEW_DEVICE", deviceManager.getDevice());
		handler.sendMessage(message);
	}

	// Hands the id list to the alarm service when it changed
	void updateIdList()
	{
		String idList = deviceManager.getAlarmListJson();
		if (idList.equals(cachedIdList))
			return;
		cachedIdList = idList;
		Intent intent = new Intent("iped.idList");
		intent.putExtra("key", idList);
		sendBroadcast(intent);
	}

	void startBackgroundTask()
	{
		handler.removeCallbacks(pendingAction);
		handler.postDelayed(pendingAction, 1000L);
	}

	// Publishes the list to the alarm and cloud services and asks for each camera's alarm state
	void runPendingAction()
	{
		deviceManager.bindAlarmList();
		deviceManager.publishCloudList();
		for (Device device : (List<Device>) deviceManager.getDevices())
			UdtTools.getAlarmStatus(device.deviceId);
	}

	// The cameras' states (message 7160): [{"id":"...","online":"1","alerting":0,"image":1,"video":1}, ...]
	// (image / video: the camera has a cloud picture / video store for the account)
	void applyDeviceStatusJson(String status)
	{
		try {
			JSONArray states = new JSONArray(status);
			for (int i = 0; i < states.length(); i++) {
				JSONObject state = states.getJSONObject(i);
				for (Device device : (List<Device>) deviceManager.getDevices()) {
					if (device.deviceId.equals(state.getString("id"))) {
						device.onlineState = state.optString("online", device.onlineState);
						device.alarmMode = state.optInt("alerting", device.alarmMode);
						device.hasCloudPictures = state.optInt("image") == 1;
						device.hasCloudRecordings = state.optInt("video") == 1;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// The alarm settings screen (row action 7307) of the selected camera; its result comes back in onActivityResult
	void openAlarmSettings()
	{
		selectedDevice = deviceManager.getDevice();
		DeviceWrapper wrapper = new DeviceWrapper();
		wrapper.setDevice(selectedDevice);
		startActivityForResult(new Intent(this, AlarmDetailActivity.class).putExtra("DataBean", wrapper), 7307);
	}

	// The row buttons (utils/MessageClickListener, arg1 = row + 1) and DeviceConnector's answers (5400)
	public boolean handleMessage(Message msg)
	{
		switch (msg.what) {
		case 5400:
			handler.sendEmptyMessage(5400);
			switch (msg.arg1) {
			case 1:
				handler.sendEmptyMessage(18001);
				break;
			case 2:
				handler.sendEmptyMessage(18002);
				break;
			case -2:
				MessageSender.sendStringMessage(handler, getString(R.string.device_manager_pwd_set_err));
				handler.sendEmptyMessage(18001);
				break;
			case 20:
				handler.sendEmptyMessage(7120);
				handler.sendEmptyMessage(2019);
				break;
			case 21:
				handler.sendEmptyMessage(7140);
				break;
			case 7306:
				handler.sendEmptyMessage(7306);
				break;
			case 23: // the alarm settings saved: the camera takes the mode, then the row and the store show it
				if (UdtTools.sendCmdMsg(selectedDevice.deviceId, "alerting=" + alarmMode, 10) > 0) {
					selectedDevice.alarmMode = alarmMode;
					handler.sendEmptyMessage(2013);
				}
				break;
			default:
				MessageSender.sendStringMessage(handler, getString(R.string.device_manager_time_out_or_device_off_line));
				break;
			}
			return true;
		case 7306:
			// the row's settings button: connect (asking for the password if needed), then 5400 opens the settings
			selectRow(msg.arg1);
			selectedDevice = deviceManager.getDevice();
			handler.sendEmptyMessage(5300);
			connector().connectDevice(selectedDevice, 7306);
			return true;
		case 7305:
			startActivity(new Intent(this, CloudListActivity.class).putExtra("ID", deviceManager.getDeviceAt(msg.arg1 - 1).deviceId));
			return true;
		case 7304:
			startActivity(new Intent(this, CIMCalendarActivity.class).putExtra("ID", deviceManager.getDeviceAt(msg.arg1 - 1).deviceId));
			return true;
		case 7307:
			selectRow(msg.arg1);
			openAlarmSettings();
			return true;
		case 7309:
			selectRow(msg.arg1);
			Message message = handler.obtainMessage(7130);
			message.getData().putSerializable("NEW_DEVICE", deviceManager.getDevice());
			handler.sendMessage(message);
			return true;
		case 7308:
			selectRow(msg.arg1);
			startActivity(new Intent(this, PlayBack.class));
			return true;
		}
		return false;
	}
}
