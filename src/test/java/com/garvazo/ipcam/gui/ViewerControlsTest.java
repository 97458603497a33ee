package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.AudioTask;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.stubs.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

// The live viewer's controls on the world's JPEG camera 10000001, once its picture shows.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerControlsTest {
    private static final String ID = "10000001";
    private ActivityController<CamVideoViewer> controller;
    private CamVideoViewer viewer;

    @Before
    public void setUp() throws Exception {
        World.fresh();
        AppSession.getInstance().markDone();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (controller != null) {
            Thread stream = viewer.playbackThread;
            controller.pause().stop().destroy();
            // the stream ends (and frees the camera's session) before the next test opens it again
            stream.interrupt();
            stream.join(5000);
        }
    }

    private void open() throws InterruptedException {
        Device device = new Device();
        device.deviceId = ID;
        device.password = "cam123";
        CameraEngine.getInstance().loadDevices();
        CameraEngine.getInstance().clearDevices();
        CameraEngine.getInstance().addDevice(device);
        UdtTools.monitorSocket(ID);
        controller = Robolectric.buildActivity(CamVideoViewer.class).setup();
        viewer = controller.get();
        waitUntil(() -> viewer.videoView.getWidth() > 0 && Color.alpha(centrePixel()) > 0);
    }

    private int centrePixel() {
        Bitmap shot = Bitmap.createBitmap(viewer.videoView.getWidth(), viewer.videoView.getHeight(), Bitmap.Config.ARGB_8888);
        viewer.videoView.draw(new Canvas(shot));
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    private static File configFile() {
        return new File(World.dir(), "cameras/" + ID + "/config");
    }

    private static boolean config(String line) {
        try {
            return Files.readAllLines(configFile().toPath()).contains(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean toasted(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void talk() {
        viewer.sendAudioButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void brightnessBarSetsTheCamerasBrightness() throws Exception {
        open();
        SeekBar bar = viewer.brightnessBar;
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(73);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(config("brightness=73"));
    }

    @Test
    public void qualityOptionSetsTheVideoFormatAndTheTipCloses() throws Exception {
        open();
        viewer.midQualityOption.performClick();
        waitUntil(() -> config("video_fmt=1") && ShadowDialog.getLatestDialog() instanceof PopupActivity
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        waitUntil(() -> !tip.isShowing());
    }

    @Test
    public void nightModeIsSetOnTheCamera() throws Exception {
        open();
        viewer.visibleModeButton.performClick();
        waitUntil(() -> config("ir_mode=visible") && viewer.visibleModeButton.isSelected());

        // the camera takes the next one, but its reply is lost: no success
        Files.write(configFile().toPath(), "ir_reply=none\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        viewer.normalModeButton.performClick();
        waitUntil(() -> config("ir_mode=normal") && "设置失败，相机不支持此模式".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(viewer.visibleModeButton.isSelected() && !viewer.normalModeButton.isSelected());
    }

    @Test
    public void panTiltMovesAndStops() throws Exception {
        open();
        touch(viewer.findViewById(R.id.ptz_up), MotionEvent.ACTION_DOWN);
        waitUntil(() -> config("ptz=up"));
        touch(viewer.findViewById(R.id.ptz_up), MotionEvent.ACTION_UP);
        waitUntil(() -> config("ptz=stop"));
    }

    @Test
    public void talkOpensAndSetsTheTalkVolume() throws Exception {
        open();
        talk();
        waitUntil(() -> toasted(R.string.video_preview_send_audio_open_success) && config("talk_volume=100:1")
                && new File(World.dir(), "cameras/" + ID + "/speaker.pcm").length() > 0);
        assertTrue(viewer.sendAudioButton.getText().toString().equals(viewer.getString(R.string.video_preview_send_audio_close)));
        viewer.sendAudioButton.performClick();
    }

    // Talk stopped as soon as it starts, before its thread runs: nothing reaches the camera's speaker.
    // The stop comes while setPlaying builds the talk's thread (an InheritableThreadLocal's childValue
    // runs in the building thread, after the talk is made and before its thread starts), so that order
    // holds whichever thread the machine runs first.
    @Test
    public void talkStoppedAtOnceSendsNothing() throws Exception {
        open();
        InheritableThreadLocal<Object> stopWhenThreadBuilt = new InheritableThreadLocal<Object>() {
            @Override
            protected Object childValue(Object parentValue) {
                AudioTask.stop();
                return null;
            }
        };
        stopWhenThreadBuilt.set(Boolean.TRUE);
        try {
            CamVideoViewer.renderer.setPlaying(true);
        } finally {
            stopWhenThreadBuilt.remove();
        }
        Thread.sleep(500);
        assertFalse(new File(World.dir(), "cameras/" + ID + "/speaker.pcm").exists());
    }

    @Test
    public void busyCameraRefusesTalk() throws Exception {
        open();
        Files.write(configFile().toPath(), "talk=busy\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        talk();
        waitUntil(() -> toasted(R.string.video_preview_send_audio_open_error_tips));
        assertTrue(!viewer.sendAudioButton.isSelected());
    }

    @Test
    public void cameraSoundPlaysThroughTheAudioTrack() throws Exception {
        boolean[] heard = new boolean[1];
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            for (int i = 0; i + 1 < data.length; i += 2) {
                heard[0] |= (short) ((data[i] & 0xff) | (data[i + 1] << 8)) > 4000;
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            open();
            waitUntil(() -> heard[0]);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
