package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static com.garvazo.ipcam.gui.AppFixture.searchLan;
import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

// The world's cloud holds three recordings of camera 10000001 for account demo, on 2024-03-15:
// 10:00:00 (20 s, motion), 10:30:00 (20 s, no motion) and 14:00:00 (20 s, motion).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CloudListActivityTest {
    private final File video = new File(World.dir(), "cloud/10000001/demo/video");
    private CloudListActivity cloudList;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        prepare();
        WebCam.savedUsername = "demo";
        DeviceManager manager = openDeviceList();
        ListView devices = searchLan(manager);
        devices.getChildAt(1).findViewById(R.id.btn_cloud_playback).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(CloudListActivity.class.getName(), intent.getComponent().getClassName());
        cloudList = Robolectric.buildActivity(CloudListActivity.class, intent).setup().get();
        list = (ListView) cloudList.findViewById(R.id.cloud_list_view);
    }

    // Picks the range's start and end on 2024-03-15 in the date and time dialogs, then searches.
    private void search(int fromHour, int toHour) throws InterruptedException {
        for (int[] pick : new int[][] {{R.id.cloud_list_start, fromHour}, {R.id.cloud_list_end, toHour}}) {
            cloudList.findViewById(pick[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
            ((DatePicker) pickers.getChildAt(0)).updateDate(2024, 2, 15);
            ((TimePicker) pickers.getChildAt(1)).setHour(pick[1]);
            ((TimePicker) pickers.getChildAt(1)).setMinute(0);
            dialog.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        cloudList.findViewById(R.id.cloud_list_search).performClick();
        waitUntil(() -> list.getChildCount() > 0 || cloudList.findViewById(R.id.cloud_list_empty).isShown());
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordingsOfTheRange() throws Exception {
        search(9, 11);
        assertEquals(2, list.getChildCount());
        assertEquals("2024-03-15 10:30:00", text(0, R.id.tv_start_time));
        assertEquals("00:00:20", text(0, R.id.tv_duration));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_has_motion).isShown());
        assertEquals("2024-03-15 10:00:00", text(1, R.id.tv_start_time));
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_has_motion).isShown());

        // searching again: the list on screen changes on the UI thread only
        cloudList.findViewById(R.id.cloud_list_search).performClick();
        cloudList.searchTask.get();
        assertEquals(0, cloudList.fileList.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cloudList.fileList.size());
    }

    @Test
    public void deletesARecordingFromTheCloud() throws Exception {
        search(9, 11);
        list.getChildAt(0).findViewById(R.id.cloud_list_item_delIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("2024-03-15 10:00:00", text(0, R.id.tv_start_time));
        assertEquals(2, video.list().length);
        assertFalse(new File(video, "20240315-103000_20_0").exists());
    }

    @Test
    public void downloadsARecordingToAFile() throws Exception {
        search(9, 11);
        list.getChildAt(1).findViewById(R.id.btn_downlaod).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Downloaded to "));
        File file = new File(ShadowToast.getTextOfLatestToast().substring("Downloaded to ".length()));
        assertEquals(new File(video, "20240315-100000_20_1").length(), file.length());
    }

    @Test
    public void playsARecordingsRange() throws Exception {
        search(9, 11);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent play = shadowOf(cloudList).getNextStartedActivity();
        assertEquals(CloudPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("20240315-100000", play.getStringExtra("START_TIME"));
        assertEquals("20240315-100020", play.getStringExtra("END_TIME"));
        CloudPlayerActivity player = Robolectric.buildActivity(CloudPlayerActivity.class, play).setup().get();
        TextView time = (TextView) player.findViewById(R.id.cloud_player_timestamp);
        waitUntil(() -> time.getText().toString().startsWith("2024-03-15 10:00:0"));
        player.finish();
    }

    @Test
    public void showsTheEmptyViewForAnEmptyRange() throws Exception {
        search(12, 13);
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, cloudList.findViewById(R.id.cloud_list_empty).getVisibility());
    }
}
