package com.garvazo.ipcam.gui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvazo.ipcam.device.BitrateInfo;
import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CamManager;
import com.garvazo.ipcam.engine.AudioTask;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.engine.CameraStreamDriver;
import com.garvazo.ipcam.engine.DeviceConnector;
import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.ipcam.utils.NetworkUtils;

// The live viewer: answers iped.intent.action.IP_PLAY for the store's selected camera.
public class CamVideoViewer extends AppCompatActivity implements Handler.Callback {
	static CameraStreamDriver renderer;
	static final String[] RESOLUTIONS = {"352x288", "640x480", "1280x720", "1920x1080", "1280x960", "", "2304x1296"};

	String tag = "CamVideoViewer";
	Handler handler = new ViewerMessageHandler(this);
	CamManager deviceManager = CameraEngine.getInstance();
	Device device;
	DeviceConnector connector;
	SharedPreferences preferences;
	ProgressDialog progressDialog;
	MyVideoView videoView;
	MyGLSurfaceView glSurfaceView;
	MyGLPanoView panoView;
	View renderPanel, hintView, playbackPanel, controlsLayout, overlayLayout, controlBar;
	SeekBar seekBar, brightnessBar, contrastBar, saturationBar, volumeBar;
	SeekBar.OnSeekBarChangeListener seekBarChangeListener;
	TextView currentTimeText, totalTimeText, deviceNameText, deviceIdText, deviceTimeText, infoText;
	Button sendAudioButton;
	RadioButton resolutionOption, lowQualityOption, midQualityOption, highQualityOption;
	View halfModeButton, fullModeButton, normalModeButton, autoModeButton, visibleModeButton;
	TextView talkModeText;
	PopupWindow qualityPopup, nightPopup, talkModePopup;
	boolean irModeEnabled;
	long startTime, duration;
	byte[] tableData;
	boolean isSeeking, isStopped, overlayEnabled = true, overlayAllowed = true, touchHeld, fullscreen;
	String lastResponse = "", titlePrefix = "", deviceTime = "";
	int screenWidth, screenHeight, overlayMode, controlsPhase = 1;
	BitrateInfo bitrateInfo;
	Thread playbackThread;
	PointF touchPoint = new PointF();
	Runnable hideRunnable = new OverlayHideRunnable(this);
	Runnable showRunnable = new OverlayShowRunnable(this);
	Runnable controlsHideTask = new ControlsHideRunnable(this);
	Runnable controlsAutoHideTask = new ControlsAutoHideRunnable(this);
	Runnable pendingTapTask = showRunnable;
	ViewerOverlayCallback overlayCallback = new ViewerOverlayCallback(this);
	BroadcastReceiver playReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			device = (Device) intent.getSerializableExtra("IPPLAY");
			startStream();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_video_viewer);
		preferences = getSharedPreferences(WebCam.class.getName(), MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		videoView = (MyVideoView) findViewById(R.id.video_view);
		glSurfaceView = (MyGLSurfaceView) findViewById(R.id.gl_surface_view);
		panoView = (MyGLPanoView) findViewById(R.id.pano_view);
		renderPanel = findViewById(R.id.render_panel);
		hintView = findViewById(R.id.hint_view);
		playbackPanel = findViewById(R.id.playback_panel);
		controlsLayout = findViewById(R.id.controls_layout);
		overlayLayout = findViewById(R.id.overlay_layout);
		controlBar = findViewById(R.id.control_bar);
		seekBar = (SeekBar) findViewById(R.id.playback_seek_bar);
		brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
		contrastBar = (SeekBar) findViewById(R.id.contrast_bar);
		saturationBar = (SeekBar) findViewById(R.id.saturation_bar);
		volumeBar = (SeekBar) findViewById(R.id.volume_bar);
		deviceNameText = (TextView) findViewById(R.id.device_name_text);
		deviceIdText = (TextView) findViewById(R.id.device_id_text);
		deviceTimeText = (TextView) findViewById(R.id.device_time_text);
		infoText = (TextView) findViewById(R.id.info_text);
		sendAudioButton = (Button) findViewById(R.id.btn_talk);
		qualityPopup = popup(R.layout.viewer_quality_popup, R.id.btn_quality);
		nightPopup = popup(R.layout.viewer_night_popup, R.id.btn_night_mode);
		talkModePopup = popup(R.layout.viewer_talk_mode_popup, R.id.yuntai_bom_rb_talkmode);
		resolutionOption = (RadioButton) qualityPopup.getContentView().findViewById(R.id.resolution_option);
		lowQualityOption = (RadioButton) qualityPopup.getContentView().findViewById(R.id.quality_low);
		midQualityOption = (RadioButton) qualityPopup.getContentView().findViewById(R.id.quality_mid);
		highQualityOption = (RadioButton) qualityPopup.getContentView().findViewById(R.id.quality_high);
		normalModeButton = nightPopup.getContentView().findViewById(R.id.night_normal);
		autoModeButton = nightPopup.getContentView().findViewById(R.id.night_auto);
		visibleModeButton = nightPopup.getContentView().findViewById(R.id.night_visible);
		halfModeButton = talkModePopup.getContentView().findViewById(R.id.talk_half);
		fullModeButton = talkModePopup.getContentView().findViewById(R.id.talk_full);
		talkModeText = (TextView) findViewById(R.id.yuntai_bom_rb_talkmode);

		videoView.setOnClickListener(new ViewerClickListener(this));
		videoView.setOnTouchListener(new ViewerPreviewTouchListener(this));
		glSurfaceView.setOnClickListener(new VideoControlClickListener(this));
		glSurfaceView.setOnTouchListener(new ViewerSurfaceTouchListener(this));
		controlsLayout.setOnTouchListener(new ViewerControlsTouchListener(this));
		controlBar.setOnTouchListener(new ViewerTouchHideListener(this));
		findViewById(R.id.video_preview_take_picture).setOnClickListener(new VideoCaptureClickListener(this));
		findViewById(R.id.btn_reverse).setOnClickListener(new ReverseToggleClickListener(this));
		findViewById(R.id.btn_fullscreen).setOnClickListener(new VideoFullscreenClickListener(this));
		findViewById(R.id.btn_options).setOnClickListener(new VideoOptionsClickListener(this));
		findViewById(R.id.btn_settings).setOnClickListener(new ToggleVisibilityClickListener(this));
		findViewById(R.id.btn_exit).setOnClickListener(new ExitViewerClickListener(this));
		brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
		saturationBar.setOnSeekBarChangeListener(new VideoQualitySeekListener(this));
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		findViewById(R.id.ptz_up).setOnTouchListener(new PtzUpTouchListener(this));
		findViewById(R.id.ptz_down).setOnTouchListener(new PtzDownTouchListener(this));
		findViewById(R.id.ptz_left).setOnTouchListener(new PtzLeftTouchListener(this));
		findViewById(R.id.ptz_right).setOnTouchListener(new PtzRightTouchListener(this));
		sendAudioButton.setOnClickListener(new TalkToggleClickListener(this));
		lowQualityOption.setOnClickListener(new QualityLowClickListener(this, qualityPopup));
		midQualityOption.setOnClickListener(new QualityMidClickListener(this, qualityPopup));
		highQualityOption.setOnClickListener(new QualityHighClickListener(this, qualityPopup));
		resolutionOption.setOnClickListener(new QualityResolutionClickListener(this, qualityPopup));
		normalModeButton.setOnClickListener(new NightModeNormalClickListener(this, nightPopup));
		autoModeButton.setOnClickListener(new NightModeAutoClickListener(this, nightPopup));
		visibleModeButton.setOnClickListener(new NightModeVisibleClickListener(this, nightPopup));
		halfModeButton.setOnClickListener(new TalkModeHalfDuplexClickListener(this));
		fullModeButton.setOnClickListener(new TalkModeFullDuplexClickListener(this));
		fullModeButton.setSelected(true);

		device = deviceManager.getDevice();
		int glVersion = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion;
		renderer = new CameraStreamDriver(videoView, glSurfaceView, panoView, false, handler, glVersion);
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(playReceiver, new IntentFilter("iped.intent.action.IP_PLAY"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(playReceiver, new IntentFilter("iped.intent.action.IP_PLAY"), getPackageName() + ".permission.IP_PLAY", null);
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			startStream();
		} else {
			new ConnectionErrorDialogThread(this, this).start();
		}
	}

	/** A popup of the given layout, shown under the button that opens it. */
	private PopupWindow popup(int layout, int button) {
		final PopupWindow window = new PopupWindow(getLayoutInflater().inflate(layout, null),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.showAsDropDown(v);
			}
		});
		return window;
	}

	final void startStream() {
		isStopped = false;
		device.reversed = preferences.getBoolean(device.deviceId + "-REVERSE", false);
		handler.sendEmptyMessage(2017);
		playbackThread = new Thread(renderer);
		playbackThread.start();
	}

	/** DeviceConnector's results (message 5500 reconnects through it). */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 5400) {
			return false;
		}
		handler.sendEmptyMessage(5400);
		switch (msg.arg1) {
			case 1:
				handler.sendEmptyMessage(18001);
				break;
			case 2:
				handler.sendEmptyMessage(18002);
				break;
			case -2:
				handler.sendMessage(handler.obtainMessage(2080, R.string.device_manager_pwd_set_err, 0));
				handler.sendEmptyMessage(18001);
				break;
			case 17:
				handler.post(new Runnable() {
					@Override
					public void run() {
						startStream();
					}
				});
				break;
			default:
				handler.sendMessage(handler.obtainMessage(2020, R.string.connection_error, 0));
				break;
		}
		return true;
	}

	public static CameraStreamDriver getStreamDriver() {
		return renderer;
	}

	static void releaseConnection() {
		if (renderer != null && !renderer.isStopped() && renderer.getAudioReceiver() != null) {
			renderer.stopPlayback();
		}
	}

	static void releaseResources(CamVideoViewer viewer) {
		viewer.playbackThread = null;
		viewer.videoView.releaseBitmap();
	}

	static void handleCaptureClick(CamVideoViewer viewer, View view) {
		renderer.takePicture();
	}

	static void toggleOverlay(CamVideoViewer viewer) {
		viewer.overlayCallback.onStart();
	}

	static void handleControlClick(CamVideoViewer viewer, View view) {
		toggleOverlay(viewer);
	}

	static void handleOptionsClick(CamVideoViewer viewer, View view) {
		viewer.overlayEnabled = !viewer.overlayEnabled;
		viewer.handler.post(viewer.overlayEnabled ? viewer.showRunnable : viewer.hideRunnable);
		if (!viewer.overlayEnabled) {
			viewer.overlayLayout.setVisibility(View.GONE);
		}
	}

	static void handleFullscreenClick(CamVideoViewer viewer, View view) {
		viewer.fullscreen = !viewer.fullscreen;
		view.setSelected(viewer.fullscreen);
		if (viewer.fullscreen) {
			viewer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			viewer.getSupportActionBar().hide();
		} else {
			viewer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			viewer.getSupportActionBar().show();
		}
		renderer.refreshView(viewer.screenWidth, viewer.screenHeight);
	}

	/** Talk: asks first; TalkConfirmListener then opens it (OpenAudioTalkThread). */
	static void openTalk(CamVideoViewer viewer) {
		new AlertDialog.Builder(viewer).setMessage(R.string.viewer_talk_confirm)
				.setPositiveButton(android.R.string.ok, new TalkConfirmListener(viewer))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	static void closeTalk(CamVideoViewer viewer) {
		AudioTask.stop();
		renderer.getAudioReceiver().setPaused(false);
		viewer.sendAudioButton.setSelected(false);
		viewer.sendAudioButton.setText(R.string.video_preview_send_audio_open);
		viewer.volumeBar.setMax(100);
		viewer.volumeBar.setProgress(viewer.bitrateInfo != null ? viewer.bitrateInfo.getVolume() : 0);
	}

	/** The camera answered the talk request: keep the controls up for the answer. */
	final void resetTalkState() {
		resetHideTimer();
	}

	final void resetHideTimer() {
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 5000);
	}

	final void prepareOverlayShow() {
		handler.removeCallbacks(hideRunnable);
	}

	final void prepareOverlayHide() {
		handler.removeCallbacks(showRunnable);
	}

	final void hideControls() {
		handler.removeCallbacks(controlsHideTask);
	}

	final void refreshOverlay() {
		refreshState();
		handler.removeCallbacks(controlsHideTask);
		handler.postDelayed(controlsHideTask, 5000);
	}

	final void refreshState() {
		findViewById(R.id.btn_reverse).setSelected(renderer.isReverse());
		deviceNameText.setText(device.deviceName);
		deviceIdText.setText(device.deviceId);
	}

	final void updateResolution(int value) {
		if (value >= 0 && value < RESOLUTIONS.length) {
			resolutionOption.setText(RESOLUTIONS[value]);
		}
	}

	final void handleDataMessage(String data) {
		lastResponse = data;
		Log.d(tag, "data " + data);
	}

	/** A snapshot was written (message 2081): announce it to the media scanner. */
	final void scanSnapshot(String fileName) {
		MediaScannerConnection.scanFile(this, new String[]{FileUtil.getIpedDirPath() + fileName}, null,
				new MediaScanListener(this));
	}

	final void showProgressDialog(int resId) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, getString(resId));
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void exitViewer() {
		releaseConnection();
		finish();
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(R.string.viewer_exit_confirm)
				.setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
				.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this)).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(controlsHideTask, 5000);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(controlsHideTask);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		isStopped = true;
		unregisterReceiver(playReceiver);
		releaseConnection();
		handler.removeCallbacksAndMessages(null);
		dismissProgressDialog();
		super.onDestroy();
	}
}
