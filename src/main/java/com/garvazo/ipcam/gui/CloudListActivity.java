package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.CloudListAdapter;
import com.garvazo.ipcam.utils.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

// A camera's recordings in the cloud (DeviceManager's row action 7305, extra ID; the account is the
// one logged in): pick a time range, search it (AutoSearchTask), then delete, download or play a row.
// The cloud lists a recording by the key <ID>/<account>/video/<start yyyyMMdd-HHmmss>_<length in
// seconds>_<motion 0|1>; parseCloudFile reads it.
public class CloudListActivity extends AppCompatActivity implements DownloadCallback {
    String deviceId;
    String userName;
    String startTime;
    String endTime;
    TextView startTimeInput;
    TextView endTimeInput;
    List fileList = new ArrayList();
    View emptyView;
    CloudListAdapter adapter;
    AutoSearchTask searchTask;

    public static CloudRecord parseCloudFile(String key, int size) {
        String[] parts = key.substring(key.lastIndexOf('/') + 1).split("_");
        if (parts.length != 3 || parts[0].length() != 15 || !parts[1].matches("\\d+")) {
            return null;
        }
        CloudRecord record = new CloudRecord();
        record.fileName = key;
        record.startTime = parts[0];
        record.lastTime = parts[0];
        record.lastDuration = Long.parseLong(parts[1]);
        record.duration = record.lastDuration;
        record.size = size;
        record.hasMotion = "1".equals(parts[2]);
        record.merged = record.hasMotion;
        return record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_list);
        deviceId = getIntent().getStringExtra("ID");
        userName = WebCam.savedUsername;
        endTime = DateUtils.formatCompactTime(System.currentTimeMillis());
        startTime = endTime.substring(0, 9) + "000000";
        startTimeInput = (TextView) findViewById(R.id.cloud_list_start);
        endTimeInput = (TextView) findViewById(R.id.cloud_list_end);
        emptyView = findViewById(R.id.cloud_list_empty);
        startTimeInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickTime(true);
            }
        });
        endTimeInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickTime(false);
            }
        });
        findViewById(R.id.cloud_list_search).setOnClickListener(new SearchClickListener(this));
        adapter = new CloudListAdapter(this, fileList, this);
        ListView list = (ListView) findViewById(R.id.cloud_list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this));
    }

    // The date and time dialog of the range's start or end
    void pickTime(boolean start) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(this);
        TimePicker timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        view.addView(datePicker);
        view.addView(timePicker);
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(android.R.string.ok, start ? new StartTimePickListener(this, datePicker, timePicker)
                        : new EndTimePickListener(this, datePicker, timePicker))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public String getBasePath() {
        return deviceId;
    }

    public String getUserName() {
        return userName;
    }

    // A row's download button: the recordings of its time range into one file (DownloadRecordTask)
    public int onDownload(int position) {
        CloudRecord record = (CloudRecord) fileList.get(position);
        String end = DateUtils.formatCompactTime(DateUtils.parseCompactTime(record.lastTime) + record.lastDuration * 1000L);
        new DownloadRecordTask(this, record.startTime, end).execute();
        return position;
    }
}
