package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.stubs.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

// Plays the world camera 10000001's first recording (09:30:00-09:30:40, a frame a second) from PlayBack.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CloudPlayerActivityTest {
    private ActivityController<CloudPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static String time(CloudPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.cloud_player_timestamp)).getText().toString();
    }

    @Test
    public void playsPausesSeeksAndSavesASnapshot() throws Exception {
        World.fresh();
        PlayBack playBack = PlayBackTest.open("10000001", "cam123");
        ListView list = (ListView) playBack.findViewById(R.id.play_back_list);
        waitUntil(() -> list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(playBack).getNextStartedActivity();
        controller = Robolectric.buildActivity(CloudPlayerActivity.class, play).setup();
        CloudPlayerActivity player = controller.get();

        waitUntil(() -> time(player).startsWith("2024-03-15 09:30:0"));
        String first = time(player);
        waitUntil(() -> !time(player).equals(first));

        player.findViewById(R.id.cloud_player_play).performClick();
        String paused = time(player);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(paused, time(player));
        player.findViewById(R.id.cloud_player_play).performClick();

        SeekBar seekBar = (SeekBar) player.findViewById(R.id.cloud_player_seek);
        SeekBar.OnSeekBarChangeListener finger = shadowOf(seekBar).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(seekBar);
        seekBar.setProgress(20);
        finger.onStopTrackingTouch(seekBar);
        waitUntil(() -> time(player).compareTo("2024-03-15 09:30:21") >= 0);

        player.findViewById(R.id.cloud_player_snapshot).performClick();
        waitUntil(() -> "Capture success".equals(ShadowToast.getTextOfLatestToast()));
        File[] shots = new File(FileUtil.getIpedDirPath()).listFiles((d, n) -> n.endsWith(".bmp"));
        assertEquals(1, shots.length);
        assertNotEquals(0, shots[0].length());
    }
}
