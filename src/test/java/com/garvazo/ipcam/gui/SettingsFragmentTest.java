package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.CameraEngine;
import com.garvazo.stubs.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

// The settings tab's entries, each opened from the tab and its answer handed back to the device list.
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private Application app;
    private DeviceManager manager;
    private Intent guide;

    @Before
    public void setUp() {
        app = prepare();
        manager = Robolectric.buildActivity(DeviceManager.class).setup().get();
        guide = shadowOf(manager).getNextStartedActivity();
        manager.findViewById(R.id.fg_rb_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks a settings entry and opens the screen it asked for, as the phone would.
    private <T extends Activity> T open(int entry, Class<T> screen) {
        manager.findViewById(entry).performClick();
        Intent intent = shadowOf(manager).peekNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Hands the screen's result back to the device list.
    private void answer(Activity screen) {
        IntentForResult request = shadowOf(manager).getNextStartedActivityForResult();
        shadowOf(manager).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void alarmModeChoiceIsStored() {
        MsgAlrmSelectModeActivity mode = open(R.id.settings_alarm_mode, MsgAlrmSelectModeActivity.class);
        mode.findViewById(R.id.radio_message_phone).performClick();
        assertEquals(1, Alarm.getAlarmMode(app));
        assertEquals(21, shadowOf(manager).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void phoneNumberReachesThePushService() throws Exception {
        BindPhoneNumberActivity bind = open(R.id.settings_bind_phone, BindPhoneNumberActivity.class);
        ((EditText) bind.findViewById(R.id.edt_phone_number)).setText("13800138000");
        bind.findViewById(R.id.btn_bind_number).performClick();
        answer(bind);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800138000", new String(Files.readAllBytes(new File(World.dir(), "phone-number").toPath())));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutIpedActivity about = open(R.id.settings_about, AboutIpedActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_app_version)).getText().toString().endsWith(" 1.0"));
    }

    @Test
    public void logoutEmptiesTheStoreAndReturnsToLogin() {
        Device device = new Device();
        device.deviceId = "10000001";
        CameraEngine.getInstance().addDevice(device);
        CameraEngine.getInstance().saveDevices();
        LogoutDialog logout = open(R.id.settings_logout, LogoutDialog.class);
        logout.findViewById(R.id.sure_btn_exit).performClick();
        answer(logout);
        assertTrue(CameraEngine.getInstance().getDevices().isEmpty());
        CameraEngine.getInstance().loadDevices(); // what the next login loads
        assertTrue(CameraEngine.getInstance().getDevices().isEmpty());
        assertEquals(WebCam.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void guideShowsUntilDontShowAgain() {
        assertEquals(UserGuide.class.getName(), guide.getComponent().getClassName());
        UserGuide screen = Robolectric.buildActivity(UserGuide.class, guide).setup().get();
        screen.findViewById(R.id.n_chk_dont_show_again).performClick();
        screen.findViewById(R.id.user_guide_rvend_tv).performClick();
        assertTrue(screen.isFinishing());

        DeviceManager again = Robolectric.buildActivity(DeviceManager.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
