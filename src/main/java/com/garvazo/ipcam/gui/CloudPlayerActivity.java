package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvazo.ipcam.engine.FrameListener;
import com.garvazo.ipcam.engine.PlaybackEngine;
import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.ipcam.utils.FinishCallback;

import java.io.File;

// The player: a recording on a camera's memory card (play mode 0) or a cloud time range (play mode 1)
public class CloudPlayerActivity extends AppCompatActivity implements FrameListener, FinishCallback
{
	int playMode;
	String deviceId;
	String userName;
	String startTime;
	String endTime;
	String fileIndex;
	String password;
	PlaybackEngine player;
	Handler handler;
	MyGLSurfaceView glView;
	SeekBar seekBar;
	TextView timestampView;
	TextView resolutionView;
	TextView startTimeView;
	TextView startTimeDownView;
	TextView positionView;
	TextView maxPositionView;
	TextView stateView;
	// the recording's start (ms) and length (s), as the engine reports them
	long position;
	long duration;
	String durationText;
	boolean isStarted;
	boolean reverse;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_player);
		handler = new PlayerMessageHandler(this);
		Intent intent = getIntent();
		playMode = intent.getIntExtra("PLAY_MODE", 1);
		deviceId = intent.getStringExtra("ID");
		userName = intent.getStringExtra("USER_NAME");
		startTime = intent.getStringExtra("START_TIME");
		endTime = intent.getStringExtra("END_TIME");
		password = intent.getStringExtra("PASSWORD");
		fileIndex = intent.getStringExtra("FILE_INDEX");

		glView = (MyGLSurfaceView) findViewById(R.id.cloud_player_gl);
		seekBar = (SeekBar) findViewById(R.id.cloud_player_seek);
		timestampView = (TextView) findViewById(R.id.cloud_player_timestamp);
		resolutionView = (TextView) findViewById(R.id.cloud_player_resolution);
		startTimeView = (TextView) findViewById(R.id.cloud_player_start_time);
		startTimeDownView = (TextView) findViewById(R.id.cloud_player_start_time_down);
		positionView = (TextView) findViewById(R.id.cloud_player_position);
		maxPositionView = (TextView) findViewById(R.id.cloud_player_max_position);
		stateView = (TextView) findViewById(R.id.cloud_player_state);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		ImageButton playButton = (ImageButton) findViewById(R.id.cloud_player_play);
		playButton.setOnClickListener(new PlayPauseClickListener(this, playButton));
		findViewById(R.id.cloud_player_speed).setOnClickListener(new SpeedClickListener(this));
		findViewById(R.id.cloud_player_snapshot).setOnClickListener(new SnapshotClickListener(this));
		findViewById(R.id.cloud_player_stop).setOnClickListener(new StopClickListener(this));
		findViewById(R.id.cloud_player_rewind).setOnClickListener(new RewindClickListener(this));
		findViewById(R.id.cloud_player_mirror).setOnClickListener(new MirrorClickListener(this));
		findViewById(R.id.cloud_player_back).setOnClickListener(new FinishClickListener(this));
		final GestureDetector gestures = new GestureDetector(this, new FlingGestureListener(this));
		glView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestures.onTouchEvent(event);
			}
		});

		player = new PlaybackEngine();
		player.setPlayerActivity(this);
		new LoadVideoTask(this).execute();
	}

	// Leaving: stop before the list comes back, as the engine frees the camera's socket
	@Override
	protected void onPause()
	{
		super.onPause();
		if (isFinishing())
			player.stop();
	}

	@Override
	protected void onDestroy()
	{
		player.stop();
		super.onDestroy();
	}

	static String formatTime(int seconds)
	{
		return DateUtils.formatDuration(seconds);
	}

	// LoadVideoTask: the engine is connected, start playing
	void startPlaying()
	{
		player.start();
		showStatus("播放中");
	}

	void showStatus(String status)
	{
		stateView.setText(status);
	}

	void seekTo(int seconds)
	{
		player.seek(seconds);
	}

	void rewindUp()
	{
		seekTo(0);
	}

	void stopPlaying()
	{
		player.stop();
		showStatus("已停止");
	}

	// Saves the picture on screen; CaptureScanListener announces it (295)
	void takePicture()
	{
		File dir = new File(FileUtil.getIpedDirPath());
		dir.mkdirs();
		String path = new File(dir, DateUtils.buildFileName(".bmp")).getPath();
		glView.saveFrame(path);
		MediaScannerConnection.scanFile(this, new String[] { path }, null, new CaptureScanListener(this));
	}

	public void onProgress(long offset, long total)
	{
		position = offset;
		duration = total;
		durationText = formatTime((int) total);
		handler.sendEmptyMessage(294);
	}

	public void onFrame(VideoFrame vf)
	{
		glView.drawFrame(vf);
		handler.obtainMessage(293, vf.height + "x" + vf.frameRate).sendToTarget();
		handler.obtainMessage(292, vf.fileName).sendToTarget();
	}

	// The engine found the frame a seek asked for
	public void onFinished()
	{
		handler.post(new Runnable() {
			public void run()
			{
				showStatus("播放中");
			}
		});
	}
}
