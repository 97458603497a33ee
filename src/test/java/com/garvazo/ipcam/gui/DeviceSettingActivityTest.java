package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static com.garvazo.ipcam.gui.AppFixture.searchLan;
import static com.garvazo.ipcam.gui.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.device.Resolution;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.ipcam.utils.AuthUtils;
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

// Camera 10000001 of the world (IP3002A, password cam123, 720p, 12 fps, sensitivity 3), opened from the list's settings button.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceSettingActivityTest {
    private DeviceManager manager;
    private DeviceSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        prepare();
        manager = openDeviceList();
        searchLan(manager);
        row().findViewById(R.id.btn_dev_setting).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.firstPassword) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.firstPassword)).setText("cam123");
        login.findViewById(R.id.web_cam_sure_second_login).performClick();
        waitUntil(() -> shadowOf(manager).peekNextStartedActivityForResult() != null);
        Intent opened = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(DeviceSettingActivity.class.getName(), opened.getComponent().getClassName());
        settings = Robolectric.buildActivity(DeviceSettingActivity.class, opened).setup().get();
        waitUntil(() -> settings.tvRecordReso.getText().length() > 0);
    }

    private ListView list() {
        return (ListView) manager.findViewById(R.id.fg_list_view);
    }

    private View row() {
        shadowOf(Looper.getMainLooper()).idle();
        return list().getChildAt(1 - list().getFirstVisiblePosition());
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String config() throws Exception {
        return new String(Files.readAllBytes(new File(World.dir(), "cameras/10000001/config").toPath()));
    }

    private AlertDialog changePassword(String old, String next, String repeat) {
        settings.findViewById(R.id.layout_setting_password).performClick();
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) d.findViewById(R.id.edt_new_password)).setText(next);
        ((EditText) d.findViewById(R.id.edt_new_password_repeat)).setText(repeat);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return d;
    }

    @Test
    public void showsTheSettingsReadFromTheCamera() {
        assertEquals("IpCam", settings.tvName.getText().toString());
        assertEquals("高清", settings.tvRecordReso.getText().toString());
        assertEquals("12 fps", settings.tvRecordFPS.getText().toString());
        assertEquals("3", settings.tvSensitivity.getText().toString());
        assertFalse(settings.btnSave.isEnabled());
    }

    @Test
    public void readsSettingsSentInTwoPacketsAndWithoutTheCameraTime() throws Exception {
        File file = new File(World.dir(), "cameras/10000001/config");
        String note = new String(new char[900]).replace('\0', 'x');
        Files.write(file.toPath(), (config().replace("r_nor_speed=12", "r_nor_speed=8") + "note=" + note + "\npacket=1000\n").getBytes());
        new LoadSettingsTask(settings).execute();
        waitUntil(() -> settings.tvRecordFPS.getText().toString().equals("8 fps"));
        Files.write(file.toPath(), (config().replace("r_nor_speed=8", "r_nor_speed=10") + "time=none\n").getBytes());
        new LoadSettingsTask(settings).execute();
        waitUntil(() -> settings.tvRecordFPS.getText().toString().equals("10 fps"));
    }

    @Test
    public void renameShowsInTheListAndSurvivesARestart() {
        settings.findViewById(R.id.layout_setting_name).performClick();
        AlertDialog d = dialog();
        editText(d.getWindow().getDecorView()).setText("Garden");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settings.findViewById(R.id.btn_setting_back).performClick();
        assertTrue(settings.isFinishing());
        shadowOf(manager).receiveResult(new Intent(manager, DeviceSettingActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("Garden", ((TextView) row().findViewById(R.id.device_name)).getText().toString());

        CameraEngine.getInstance().loadDevices(); // what a new start of the app loads
        assertEquals("Garden", ((Device) CameraEngine.getInstance().getDevices().get(0)).deviceName);
    }

    @Test
    public void savesResolutionFrameRateAndSensitivityToTheCamera() throws Exception {
        settings.findViewById(R.id.layout_setting_reso).performClick();
        dialog().getListView().performItemClick(null, 1, 1); // 流畅 (vga)
        settings.findViewById(R.id.layout_setting_fps).performClick();
        dialog().getListView().performItemClick(null, 3, 3); // 8 fps
        settings.sbSensitivity.setProgress(5);
        assertTrue(settings.btnSave.isEnabled());

        settings.btnSave.performClick();
        String saved = config();
        assertTrue(saved, saved.contains("r_reso=vga") && saved.contains("r_nor_speed=8") && saved.contains("r_sensitivity=5"));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // the camera restarts
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theTopQualityOfA1080pCameraCanBeSaved() throws Exception {
        Files.write(new File(World.dir(), "cameras/10000001/config").toPath(), config().replace("model=IP3002A", "model=IP6001").getBytes());
        settings = Robolectric.buildActivity(DeviceSettingActivity.class, settings.getIntent()).setup().get();
        Dialog reading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !reading.isShowing());
        assertEquals(Resolution.R_1080P, settings.deviceConfig.maxResolution);
        settings.findViewById(R.id.layout_setting_reso).performClick();
        dialog().getListView().performItemClick(null, 3, 3); // 超清
        assertEquals("超清", settings.tvRecordReso.getText().toString());
        assertTrue(settings.btnSave.isEnabled());
    }

    @Test
    public void changesThePasswordAndTheNewOneIsNeeded() throws Exception {
        assertFalse(changePassword("cam123", "new456", "new456").isShowing());
        assertTrue(config().contains("password=new456"));
        assertEquals(1, AuthUtils.verifyPassword("10000001", "new456"));
        assertNotEquals(1, AuthUtils.verifyPassword("10000001", "cam123"));
        CameraEngine.getInstance().loadDevices(); // what a new start of the app loads
        assertEquals("new456", ((Device) CameraEngine.getInstance().getDevices().get(0)).password);
    }

    @Test
    public void refusesAWrongOldPasswordAnEmptyOneAndTwoThatDiffer() throws Exception {
        assertTrue(changePassword("guess", "new456", "new456").isShowing());
        assertEquals("Old input password error", ShadowToast.getTextOfLatestToast());
        changePassword("cam123", "", "");
        assertEquals("Please enter a password", ShadowToast.getTextOfLatestToast());
        changePassword("cam123", "new456", "new789");
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        assertTrue(config().contains("password=cam123"));
    }
}
