package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CamManager;
import com.garvazo.ipcam.engine.CameraEngine;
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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

// The world's camera 10000001 has three recordings on its card; 10000002 has no card.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlayBackTest {
    private PlayBack playBack;

    @Before
    public void setUp() {
        World.fresh();
    }

    // As the device list does: loads the store, selects the camera (its card button), opens PlayBack.
    static PlayBack open(String id, String password) {
        Device device = new Device();
        device.deviceId = id;
        CamManager store = CameraEngine.getInstance();
        store.loadDevices();
        store.addDevice(device);
        store.selectDevice(store.getDevices().indexOf(device));
        store.getDevice().password = password;
        return Robolectric.buildActivity(PlayBack.class).setup().get();
    }

    private ListView list() {
        return (ListView) playBack.findViewById(R.id.play_back_list);
    }

    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private static List<String> records() {
        return Arrays.asList(new File(World.dir(), "cameras/10000001/records").list((d, n) -> !n.startsWith(".")));
    }

    private void listed() throws InterruptedException {
        playBack = open("10000001", "cam123");
        waitUntil(() -> list().getCount() == 3 && list().getChildCount() == 3);
    }

    @Test
    public void listsTheRecordingsWithTheirTimes() throws Exception {
        listed();
        assertEquals("2024.03.15 09:30:00", text(0, R.id.video_preview_start_time));
        assertEquals("2024.03.15 09:30:40", text(0, R.id.video_preview_end_time));
        assertEquals("2024.03.15 14:30:45", text(2, R.id.video_preview_end_time));
    }

    @Test
    public void listsEveryRecordingOfAListSentInTwoPackets() throws Exception {
        for (int day = 10; day < 29; day++) {
            new File(World.dir(), String.format("cameras/10000001/records/202403%d090000-202403%d090030", day, day)).createNewFile();
        }
        File config = new File(World.dir(), "cameras/10000001/config");
        Files.write(config.toPath(), (new String(Files.readAllBytes(config.toPath())) + "packet=1000\n").getBytes());
        playBack = open("10000001", "cam123");
        waitUntil(() -> list().getCount() > 0);
        assertEquals(22, list().getCount());
    }

    @Test
    public void deletingOneRemovesItFromTheCameraAndTheList() throws Exception {
        listed();
        list().getChildAt(1).findViewById(R.id.play_back_video_delete_iv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list().getCount() == 2);
        assertEquals(2, records().size());
        assertTrue(records().stream().noneMatch(n -> n.startsWith("20240315101500")));
        assertEquals("2024.03.15 14:30:00", text(1, R.id.video_preview_start_time));
    }

    @Test
    public void clearAllEmptiesTheCardAndTheList() throws Exception {
        listed();
        playBack.findViewById(R.id.play_back_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.play_back_clear_ok).performClick();
        waitUntil(() -> list().getCount() == 0);
        assertEquals(0, records().size());
    }

    @Test
    public void aCameraWithoutACardSaysSo() throws Exception {
        File config = new File(World.dir(), "cameras/10000002/config");
        Files.write(config.toPath(), (new String(Files.readAllBytes(config.toPath())) + "password=pw2\n").getBytes());
        playBack = open("10000002", "pw2");
        waitUntil(() -> "摄像机没有安插存储内存卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list().getCount());
    }
}
