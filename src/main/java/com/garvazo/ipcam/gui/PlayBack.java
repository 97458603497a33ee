package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.garvazo.ipcam.device.CloudFileItem;
import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.PlayBackVideoAdapter;

import java.util.ArrayList;
import java.util.List;

// The recordings on the selected camera's memory card: lists, deletes one, clears all, plays one
public class PlayBack extends AppCompatActivity
{
	final String tag = "PlayBack";
	final List<CloudFileItem> fileItems = new ArrayList<CloudFileItem>();
	Device device;
	PlayBackVideoAdapter adapter;
	Handler handler;
	View emptyView;
	int selectedPosition = -1;
	private StorageCheckTask checkTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_back);
		device = CameraEngine.getInstance().getDevice();
		handler = new PlayBackHandler(this);
		emptyView = findViewById(R.id.play_back_empty);
		adapter = new PlayBackVideoAdapter(fileItems, this);
		adapter.setListener(new PlayBackDeleteListener(this));
		ListView listView = (ListView) findViewById(R.id.play_back_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlayBackItemClickListener(this));
		listView.setOnItemLongClickListener(new PlayBackLongClickListener(this));
		findViewById(R.id.play_back_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.play_back_clear).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				showClearDialog();
			}
		});
	}

	// Lists the card's recordings: on opening, and again back from the player (which frees the camera's socket)
	@Override
	protected void onResume()
	{
		super.onResume();
		checkTask = new StorageCheckTask(this, (byte) 0);
		checkTask.execute();
	}

	@Override
	protected void onDestroy()
	{
		checkTask.cancel(true);
		super.onDestroy();
	}

	// Clear all: deletes the card's recordings from the first listed to the last
	void showClearDialog()
	{
		if (fileItems.isEmpty())
			return;
		FullWidthDialog dialog = new LoadingDialog(this, R.style.my_n_thems_customer_alert_dailog);
		dialog.setContentView(R.layout.dialog_play_back_clear);
		dialog.findViewById(R.id.play_back_clear_ok).setOnClickListener(new PlayBackClearConfirmListener(this, fileItems.size(), dialog));
		dialog.findViewById(R.id.play_back_clear_cancel).setOnClickListener(new PlayBackDialogDismissListener(this, dialog));
		dialog.show();
	}

	// A row's delete icon (the adapter's callback): asks, then deletes that recording
	static void showDeleteDialog(PlayBack playBack, int position)
	{
		new AlertDialog.Builder(playBack)
				.setMessage(R.string.play_back_delete_one)
				.setPositiveButton(R.string.play_back_ok, new PlayBackDeleteConfirmListener(playBack, position))
				.setNegativeButton(R.string.play_back_cancel, new PlayBackDismissListener(playBack))
				.show();
	}

	void deleteItem(int position)
	{
		new Thread(new PlayBackDeleteTask(this, position)).start();
	}

	// Plays the recording with that index on the card
	void playFile(String recordIndex)
	{
		Intent intent = new Intent(this, CloudPlayerActivity.class);
		intent.putExtra("PLAY_MODE", 0);
		intent.putExtra("ID", device.deviceId);
		intent.putExtra("PASSWORD", device.password);
		intent.putExtra("FILE_INDEX", recordIndex);
		startActivity(intent);
	}
}
