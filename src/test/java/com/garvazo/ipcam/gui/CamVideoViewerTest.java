package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.FileUtil;
import com.garvazo.stubs.ShadowGLView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

// The viewer opens the store's selected camera, as the device list leaves it after logging in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamVideoViewerTest {
    private ActivityController<CamVideoViewer> controller;
    private CamVideoViewer viewer;

    @Before
    public void setUp() {
        World.fresh();
        AppSession.getInstance().markDone();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws InterruptedException {
        Message_alarm.statsEnabled = false;
        if (controller != null) {
            Thread stream = viewer.playbackThread;
            controller.pause().stop().destroy();
            // the stream ends (and frees the camera's session) before the next test opens it again
            stream.interrupt();
            stream.join(5000);
        }
    }

    private void open(String id, String password) throws InterruptedException {
        Device device = new Device();
        device.deviceId = id;
        device.password = password;
        CameraEngine.getInstance().loadDevices();
        CameraEngine.getInstance().clearDevices();
        CameraEngine.getInstance().addDevice(device);
        UdtTools.monitorSocket(id);
        controller = Robolectric.buildActivity(CamVideoViewer.class).setup();
        viewer = controller.get();
    }

    private boolean toasted(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    private int centrePixel() {
        Bitmap shot = Bitmap.createBitmap(viewer.videoView.getWidth(), viewer.videoView.getHeight(), Bitmap.Config.ARGB_8888);
        viewer.videoView.draw(new Canvas(shot));
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    @Test
    public void reconnectAsksForThePasswordTheCameraWants() throws Exception {
        open("10000001", "");
        viewer.handler.sendEmptyMessage(5500);
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.web_cam_sure_second_login) != null;
        });
    }

    @Test
    public void jpegCameraFramesAppearInTheVideoView() throws Exception {
        open("10000001", "cam123");
        waitUntil(() -> viewer.videoView.getWidth() > 0 && Color.alpha(centrePixel()) > 0);
    }

    @Test
    public void h264CameraFramesReachTheGlViewAndTheStatsShow() throws Exception {
        Message_alarm.statsEnabled = true;
        open("10000002", null);
        ShadowGLView gl = Shadow.extract(viewer.glSurfaceView.glView);
        waitUntil(() -> gl.frame != null
                && ((TextView) viewer.findViewById(R.id.info_text)).getText().toString().contains("帧率"));
        assertEquals(640, gl.width);
    }

    @Test
    public void snapshotLandsAsAFile() throws Exception {
        open("10000001", "cam123");
        waitUntil(() -> viewer.videoView.getWidth() > 0 && Color.alpha(centrePixel()) > 0);
        viewer.findViewById(R.id.video_preview_take_picture).performClick();
        waitUntil(() -> toasted(R.string.webcam_takepic_success_str));
        File[] pictures = new File(FileUtil.getIpedDirPath() + FileUtil.imageDirSuffix).listFiles((d, n) -> n.endsWith(".jpg"));
        assertNotNull(pictures);
        assertEquals(1, pictures.length);
        new MediaScanListener(viewer).onScanCompleted(pictures[0].getPath(), null); // what a failed scan hands back
    }

    @Test
    public void mirrorFlipsThePictureAndIsRemembered() throws Exception {
        open("10000001", "cam123");
        waitUntil(() -> viewer.videoView.getWidth() > 0 && Color.alpha(centrePixel()) > 0);
        viewer.findViewById(R.id.btn_reverse).performClick();
        assertTrue(CamVideoViewer.renderer.isReverse());
        assertTrue(viewer.preferences.getBoolean("10000001-REVERSE", false));
    }

    @Test
    public void fullScreenHidesTheBars() throws Exception {
        open("10000001", "cam123");
        viewer.findViewById(R.id.btn_fullscreen).performClick();
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(!viewer.getSupportActionBar().isShowing());
    }

    @Test
    public void framesThatStopEndInTheLostConnectionPath() throws Exception {
        open("10000001", "cam123");
        waitUntil(() -> viewer.videoView.getWidth() > 0 && Color.alpha(centrePixel()) > 0);
        for (File frame : new File(World.dir(), "cameras/10000001/frames").listFiles()) {
            assertTrue(frame.delete());
        }
        waitUntil(() -> viewer.isFinishing() && toasted(R.string.device_manager_time_out_or_device_off_line));
    }

    @Test
    public void cameraMissingFromTheWorldGivesTheConnectionError() throws Exception {
        open("10009999", "x");
        waitUntil(() -> viewer.isFinishing() && toasted(R.string.connection_error));
    }
}
